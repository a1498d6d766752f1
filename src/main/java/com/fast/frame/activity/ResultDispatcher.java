/*
 * Keeps one process-wide list of ResultHandler entries that ActivityLauncher consults before
 * launching. The first handler to claim a launch ends dispatch; if none does, the launcher starts
 * its Activity itself.
 */
package com.fast.frame.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.ListIterator;

public class ResultDispatcher {

  private static ResultDispatcher instance = new ResultDispatcher();

  private ArrayList<HandlerEntry> handlers = new ArrayList<HandlerEntry>();

  static class HandlerEntry {

    /**
     * A once entry is removed from the list before its handler runs, so it is consulted for one
     * dispatch even if it declines.
     */
    boolean once;

    ResultHandler handler;

    @Override
    public boolean equals(Object o) {
      HandlerEntry other = (HandlerEntry) o;
      return this.handler == other.handler;
    }
  }

  public static ResultDispatcher getInstance() {
    return instance;
  }

  public void clear() {
    handlers.clear();
  }

  protected void dispatch(Activity activity, ActivityLauncher launcher) {
    ListIterator<HandlerEntry> iterator = handlers.listIterator();
    while (iterator.hasNext()) {
      HandlerEntry handlerEntry = iterator.next();
      if (handlerEntry.once) {
        iterator.remove();
      }
      // a handler returning true takes over the launch
      if (handlerEntry.handler.handle(activity, launcher)) {
        return;
      }
    }
    launcher.startActivity();
  }
}
