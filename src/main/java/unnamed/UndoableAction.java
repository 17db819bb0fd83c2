/*
 * Operation that can run and later be reversed, reporting success.
 */
package unnamed;

public interface UndoableAction {
    boolean execute();

    boolean undo();
}
