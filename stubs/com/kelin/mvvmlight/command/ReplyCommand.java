// Stand-in for the MVVMLight library's ReplyCommand: written from this app's calls.
package com.kelin.mvvmlight.command;

import rx.functions.Action0;

/**
 * A command a layout binds to a view event; executing it runs the action given at construction.
 *
 * @param <T> the type of value the command replies with; unused by this app
 */
public class ReplyCommand<T> {

    private final Action0 execute;

    public ReplyCommand(Action0 execute) {
        this.execute = execute;
    }

    /**
     * Runs the action.
     */
    public void execute() {
        execute.call();
    }
}
