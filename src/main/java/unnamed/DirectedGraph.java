package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * <p>A directed graph where each node has a corresponding set of dependent
 * nodes.</p>
 * <p>A topological sort is a graph traversal in which each node v is visited
 * only after all its dependencies are visited. In case of cyclic dependencies,
 * this class will throw a RuntimeException.</p>
 * <p>This implementation does not allow dependent nodes to be added to the graph
 * without having a corresponding entry.</p>
 */
public final class DirectedGraph<T> {

    /**
     * Edge lists emptied by clear() go back into this pool, and obtainList reuses them.
     */
    private final hm.a<ArrayList<T>> listPool = new hm.b<>(10);
    /**
     * A null value means the node has no edges yet. Its list is made on the first addEdge.
     */
    private final ho<T, ArrayList<T>> graph = new ho<>();
    /**
     * The same list is returned by every sort and cleared by the next one, so callers must copy it
     * to keep a result.
     */
    private final ArrayList<T> sortedResult = new ArrayList<>();
    private final HashSet<T> visited = new HashSet<>();

    /**
     * Add a node with an empty set of dependent nodes.
     */
    public void addNode(final T node) {
        if (!graph.containsKey(node)) {
            graph.put(node, null);
        }
    }

    /**
     * @return True if the node is in the graph, false otherwise.
     */
    public boolean hasNode(final T node) {
        return graph.containsKey(node);
    }

    /**
     * Return the nodes that the inputted node depends on.
     */
    public List<T> getEdges(final T node) {
        // Returns null both for a node without edges and for an unknown node. The list returned is
        // the live one in the graph.
        return graph.get(node);
    }

    /**
     * @return True if this graph contains any node that depends on the
     * inputted node.
     */
    public boolean hasDependents(final T node) {
        for (int i = 0, len = graph.size(); i < len; i++) {
            ArrayList<T> dependents = graph.c(i);
            if (dependents != null && dependents.contains(node)) {
                return true;
            }
        }
        return false;
    }

    public void clear() {
        for (int i = 0, len = graph.size(); i < len; i++) {
            ArrayList<T> edges = graph.c(i);
            if (edges != null) {
                recycleList(edges);
            }
        }
        graph.clear();
    }

    /**
     * Add a node and a node that it depends on. Each node must be added to
     * the graph using addNode before being added as an edge.
     */
    public void addEdge(final T node, final T dependent) {
        // Both ends must already be nodes. Adding the same edge twice stores it twice.
        if (!graph.containsKey(node) || !graph.containsKey(dependent)) {
            throw new IllegalArgumentException(
                    "All nodes must be present in the graph before being added as an edge");
        }
        ArrayList<T> edges = graph.get(node);
        if (edges == null) {
            edges = obtainList();
            graph.put(node, edges);
        }
        edges.add(dependent);
    }

    /**
     * Return a list of nodes with dependent edges on the inputted node.
     *
     * @return A list that depends on this node, or null if there are no dependents
     */
    public List<T> getDependents(final T node) {
        List<T> dependents = null;
        for (int i = 0, len = graph.size(); i < len; i++) {
            ArrayList<T> edges = graph.c(i);
            if (edges != null && edges.contains(node)) {
                if (dependents == null) {
                    dependents = new ArrayList<>();
                }
                dependents.add(graph.b(i));
            }
        }
        // Returns null, not an empty list, when no node depends on the given one.
        return dependents;
    }

    /**
     * <p>Visit the nodes in a depth-first search, adding each node only after
     * the nodes it depends on. This ensures that each graph dependency comes
     * before the dependent node(s).</p>
     *
     * @return The topologically sorted graph
     */
    public ArrayList<T> topologicalSort() {
        sortedResult.clear();
        visited.clear();
        for (int i = 0, len = graph.size(); i < len; i++) {
            // Every node is used as a starting point, so nodes with no links still appear in the
            // result.
            visit(graph.b(i), sortedResult, visited);
        }
        return sortedResult;
    }

    private void visit(final T current,
                       final ArrayList<T> sortedResult,
                       final HashSet<T> visited) {
        // visited holds only the current search path. Meeting a node already on it means a cycle,
        // for example a->b and b->a.
        if (sortedResult.contains(current)) {
            return;
        }
        if (visited.contains(current)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        visited.add(current);
        ArrayList<T> edges = graph.get(current);
        if (edges != null) {
            for (int i = 0, len = edges.size(); i < len; i++) {
                visit(edges.get(i), sortedResult, visited);
            }
        }
        // Taking the node off the path lets shared dependencies be reached from other branches
        // without a false cycle. The sortedResult check then skips them.
        visited.remove(current);
        sortedResult.add(current);
    }

    private ArrayList<T> obtainList() {
        ArrayList<T> list = listPool.a();
        // A null from the pool means there is no list to reuse.
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    private void recycleList(final ArrayList<T> list) {
        list.clear();
        listPool.a(list);
    }
}
