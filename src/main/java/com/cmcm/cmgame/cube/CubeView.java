package com.cmcm.cmgame.cube;

public interface CubeView {
}
