/*
 * Callbacks a ButtonScene sends its owner: select, details tap, long-press start and release, and
 * each drag move.
 */
package com.gartaro.arcolis.graphics.sceneScreen;

public interface ButtonSceneListener {
	
	public abstract void onSelectButtonScene(ButtonScene buttonScene);
	public abstract void onClickDetailsButton(ButtonScene buttonScene);
	public abstract void onLongPressButtonScene(ButtonScene buttonScene);
	public abstract void onLongPressButtonSceneRelease(ButtonScene buttonScene);
	public abstract void onMoveButtonScene(ButtonScene buttonScene);
}
