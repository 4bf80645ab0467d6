package app.graph;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import androidx.collection.SimpleArrayMap;
import androidx.core.util.Pools;

//DirectedGraph : 방향그래프 (모든 엣지의 방향이 결정되어 있다. 방향그래프에서 node A로 이어지는 링크를 갖는 node의 집합을 node A의 predecessor set (선행자 집합) 또는 수신 set 이라고 한다.
// 그리고 node A가 진출하는 링크를 갖는 node의 집합을 node A의 successor set(성공자 집합) 또는 발송 set 이라고 한다.

public final class DirectedGraph<T> {
    /**
     * Lists are taken from and returned to listPool so that edge lists are reused across clear()
     * calls.
     */
    public final Pools.Pool<ArrayList<T>> listPool = new Pools.SimplePool<>(10);

    public final SimpleArrayMap<T, ArrayList<T>> adjacency = new SimpleArrayMap<>();

    public final ArrayList<T> sortedNodes = new ArrayList<>();

    public final HashSet<T> visited = new HashSet<>();

    /**
     * Both endpoints must already have been added with addNode, or this throws. Adding the same
     * edge twice stores it twice.
     */
    public void addEdge(T node, T edge) {
        if (!adjacency.containsKey(node) || !adjacency.containsKey(edge)) {
            throw new IllegalArgumentException("All nodes must be present in the graph before"
                    + " being added as an edge");
        }

        ArrayList<T> edges = adjacency.get(node);
        // A node with no outgoing edges maps to null, so its list is only created on the first
        // edge.
        if (edges == null) {
            edges = obtainList();
            adjacency.put(node, edges);
        }
        edges.add(edge);
    }

    public void addNode(T node) {
        // Adding an existing node again keeps its edges instead of resetting them to null.
        if (!adjacency.containsKey(node)) {
            adjacency.put(node, null);
        }
    }

    public void clear() {
        final int size = adjacency.size();
        // Edge lists go back to the pool before the map is cleared, so later graphs can reuse
        // them.
        for (int i = 0; i < size; i++) {
            final ArrayList<T> edges = adjacency.valueAt(i);
            if (edges != null) {
                recycleList(edges);
            }
        }
        adjacency.clear();
    }

    public boolean containsNode(T node) {
        return adjacency.containsKey(node);
    }

    /**
     * Depth-first post-order. A node is appended only after every node it points to, so for an
     * edge A to B, B comes before A. visited holds only the current path.
     */
    public final void visit(final T node, final ArrayList<T> sortedList, final HashSet<T> visited) {
        if (sortedList.contains(node)) {
            // 주어진 target 노드가 list에 있는지 체크한다.
            return;
        }
        if (visited.contains(node)) {
            // 해당 객체를 이미 방문했는지 체크한다.
            throw new RuntimeException("This graph contains cyclic dependencies");
        }

        // 현재 노드를 방문한 노드로 기록한다.
        visited.add(node);

        // 현재 노드의 연결된 노드들을 방문한다.
        final ArrayList<T> edges = adjacency.get(node);
        if (edges != null) {
            final int inEdgeCount = edges.size();
            for (int i = 0; i < inEdgeCount; i++) {
                visit(edges.get(i), sortedList, visited);
            }
        }

        // 현재 노드를 다 방문했으면 방문한 노드에서 삭제한다.
        visited.remove(node);
        // 현재 노드를 sortedList에 넣는다.
        sortedList.add(node);
    }

    /**
     * Falls back to a new list when listPool.acquire() returns null.
     */
    public final ArrayList<T> obtainList() {
        ArrayList<T> list = listPool.acquire();
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public List<T> getEdges(final T node){

        return adjacency.get(node);
    }

    /**
     * Returns null, not an empty list, when no node points to the given node.
     */
    public List<T> getPredecessors(final T node) {

        ArrayList<T> result = null;
        final int size = adjacency.size();
        for (int i = 0; i < size; i++) {
            final ArrayList<T> edges = adjacency.valueAt(i);
            if (edges != null && edges.contains(node)) {
                if (result == null) {
                    result = new ArrayList<>();
                }
                result.add(adjacency.keyAt(i));
            }
        }
        return result;
    }

    /**
     * Reuses the sortedNodes field, so the next call overwrites the list returned here.
     */
    public ArrayList<T> getSortedList() {
        sortedNodes.clear();
        visited.clear();

        final int size = adjacency.size();
        for (int i = 0; i < size; i++) {
            visit(adjacency.keyAt(i), sortedNodes, visited);
        }

        return sortedNodes;
    }

    public boolean hasIncomingEdge(final T node) {

        final int size = adjacency.size();
        for (int i = 0; i < size; i++) {
            final ArrayList<T> edges = adjacency.valueAt(i);
            if (edges != null && edges.contains(node)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The list is cleared before pooling so a reused list never carries old edges.
     */
    public final void recycleList(ArrayList<T> list) {
        list.clear();
        listPool.release(list);
    }
}
