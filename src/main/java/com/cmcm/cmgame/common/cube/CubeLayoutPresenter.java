/*
 * Base for presenters that each wrap one CubeView item, fixed at construction, and fill it from a
 * CubeLayoutInfo at a list position through the subclass's bindLayout. An optional CubeListener is
 * attached later and also supplies the cube id; reset does nothing unless overridden.
 */
package com.cmcm.cmgame.common.cube;

import com.cmcm.cmgame.cube.CubeListener;
import com.cmcm.cmgame.cube.CubeView;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;

public abstract class CubeLayoutPresenter<T extends CubeView> {

  private CubeListener listener;
  private T item;

  public CubeLayoutPresenter(T cubeView) {
    this.item = cubeView;
  }

  public void setListener(CubeListener listener) {
    this.listener = listener;
  }

  public CubeListener getListener() {
    return listener;
  }

  /**
   * setListener must have been called first, since the id is read from the listener and not from
   * the item.
   */
  public String getId() {
    return listener.getCubeId();
  }

  public T getItem() {
    return item;
  }

  public abstract void bindLayout(CubeLayoutInfo info, int position);

  public void reset() {

  }
}
