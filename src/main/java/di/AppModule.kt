package di

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import presenter.MainPresenter

/** The app-wide objects; none is resolved yet. */
val appModule = module { }

val viewModelModule = module {
    // factory: each injection gets a new presenter with its own lastHour.
    factory { MainPresenter(androidContext()) }
}
