/*
 * A menu entry with a title and icon resource, a visibility flag, a suspend switch and an action
 * to run.
 */
package com.velvovex.musicplayer.mp3player.core;

public interface MenuAction {

    int getTitleRes();

    void setVisible(boolean visible);

    int getIconRes();

    void setSuspended(boolean suspended);

    boolean isVisible();

    void execute();
}
