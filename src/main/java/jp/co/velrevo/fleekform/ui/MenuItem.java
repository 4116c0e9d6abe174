/*
 * Pairs a title with the no-argument function run when that entry is picked.
 */
package jp.co.velrevo.fleekform.ui;

import kotlin.jvm.functions.Function0;

public final class MenuItem {
    private final String title;
    private final Function0 handler;

    public MenuItem(String title, Function0 handler) {
        this.title = title;
        this.handler = handler;
    }

    public final String getTitle() {
        return title;
    }

    public final Function0 getHandler() {
        return handler;
    }
}
