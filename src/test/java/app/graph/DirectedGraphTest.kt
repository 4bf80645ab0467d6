/*
 * Checks DirectedGraph on the nodes A, B and C, which are built fresh for each test. The tests
 * cover a topological order in which each node comes after the nodes it points to, the errors for
 * a cycle and for an edge to an unknown node, predecessor lookups, and the reuse of edge lists
 * after clear.
 */
package app.graph

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class DirectedGraphTest {
    private val graph = DirectedGraph<String>().apply {
        addNode("A")
        addNode("B")
        addNode("C")
    }

    @Test
    fun sortedListPutsEachNodeAfterTheNodesItPointsTo() {
        graph.addEdge("A", "B")
        graph.addEdge("B", "C")
        // With A→B→C, C points nowhere and comes first, then B, then A.
        assertEquals(listOf("C", "B", "A"), graph.sortedList)
    }

    @Test(expected = RuntimeException::class)
    fun cycleThrows() {
        graph.addEdge("A", "B")
        graph.addEdge("B", "A")
        graph.sortedList
    }

    @Test(expected = IllegalArgumentException::class)
    fun edgeToAnUnknownNodeThrows() {
        graph.addEdge("A", "D")
    }

    @Test
    fun predecessorsAndIncomingEdges() {
        graph.addEdge("A", "C")
        graph.addEdge("B", "C")
        assertEquals(listOf("A", "B"), graph.getPredecessors("C"))
        assertTrue(graph.hasIncomingEdge("C"))
        // A node with no incoming edge gives null predecessors, not an empty list.
        assertNull(graph.getPredecessors("A"))
        assertFalse(graph.hasIncomingEdge("A"))
    }

    @Test
    fun clearHandsTheEdgeListsBackToThePool() {
        graph.addEdge("A", "B")
        val edges = graph.getEdges("A")
        graph.clear()
        assertFalse(graph.containsNode("A"))
        graph.addNode("X")
        graph.addNode("Y")
        graph.addEdge("X", "Y")
        // After clear, the same list object goes to the next node that gets an edge, now holding
        // only Y.
        assertSame(edges, graph.getEdges("X"))
        assertEquals(listOf("Y"), edges)
    }
}
