package app.controlcenter.ui;

import app.controlcenter.action.Action;

public final class NullAction implements Action {
    public NullAction(int kind) {
    }
}
