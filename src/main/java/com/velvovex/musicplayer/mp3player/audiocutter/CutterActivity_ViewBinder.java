/*
 * Gives Butter Knife a binder for CutterActivity; bind returns a new CutterActivity_ViewBinding as
 * the Unbinder.
 */
package com.velvovex.musicplayer.mp3player.audiocutter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CutterActivity_ViewBinder
  implements ViewBinder<CutterActivity>
{
  @Override
  public Unbinder bind(Finder finder, CutterActivity target, Object source)
  {
    return new CutterActivity_ViewBinding<>(target, finder, source);
  }
}
