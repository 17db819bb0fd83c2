/*
 * Contract for a reversible action whose execute and undo each report success as a boolean.
 */
package com.peldenia.android_apps.keeper.identityandpaymentsimpl;

public interface UndoCommand {
    boolean execute();

    boolean undo();
}
