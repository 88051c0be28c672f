package app.action;

import app.auth.ActionVisitor;

/**
 * Base for queued view actions; each carries a priority and an index fixed at construction.
 */
public abstract class ViewAction {

  public final int priority;

  public final int index;

  public ViewAction(int priority, int index) {
    this.priority = priority;
    this.index = index;
  }

  /**
   * Runs this action with the given visitor.
   *
   * @param onActionVisitor Visitor passed to this action.
   */
  public abstract void perform(ActionVisitor onActionVisitor);
}
