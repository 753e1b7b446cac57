/*
 * Shows the project's scenes as a paged grid of buttons inside a horizontally paging scroll view,
 * and sets up the shared title and menu fragments to save, change screens and create scenes.
 * onCreateView builds the view tree and onStart configures both bars and calls addButtonsScene,
 * which makes one button per scene. The scroll view then reports its size through onMeasureIsSet,
 * which places the buttons page by page. Selecting a button makes its scene current in
 * ScenesManager and, with a device connected, starts DMX playback. Long press, move and release
 * let the user drop one button on another to swap the two scenes; buttonsScene is kept in the same
 * order as ScenesManager's scene list, and several methods find a button by its scene's index.
 */
package com.gartaro.arcolis.graphics.sceneScreen;

import android.animation.Animator;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gartaro.androidaddons.dialogs.AlertDialogFragment;
import com.gartaro.androidaddons.tools.Device;
import com.gartaro.arcolis.R;
import com.gartaro.arcolis.core.error.Error;
import com.gartaro.arcolis.core.managers.ScenesManager;
import com.gartaro.arcolis.core.managers.ShowManager;
import com.gartaro.arcolis.core.managers.dmx.DMXManager;
import com.gartaro.arcolis.core.managers.xml.XMLManager;
import com.gartaro.arcolis.core.managers.xml.XMLManagerInterface;
import com.gartaro.arcolis.core.objects.Scene;
import com.gartaro.arcolis.graphics.ActivityFragment;
import com.gartaro.arcolis.graphics.components.scrollView.HorizontalScrollViewCustom;
import com.gartaro.arcolis.graphics.components.scrollView.OnMeasureListener;
import com.gartaro.arcolis.graphics.deviceScreen.DeviceScreenFragment;
import com.gartaro.arcolis.graphics.dialog.NewSceneDialog;
import com.gartaro.arcolis.graphics.dialog.NewSceneDialogInterface;
import com.gartaro.arcolis.graphics.dialog.SaveDialog;
import com.gartaro.arcolis.graphics.dialog.SaveDialogInterface;
import com.gartaro.arcolis.graphics.fileScreen.FileScreenFragment;
import com.gartaro.arcolis.graphics.menu.MenuFragment;
import com.gartaro.arcolis.graphics.menu.TitleFragment;
import com.gartaro.arcolis.graphics.patchScreen.PatchScreenFragment;
import com.gartaro.arcolis.graphics.settings.ApplicationSettingsFragment;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as the measure listener of its own scroll view and as the listener of every ButtonScene
 * it creates.
 */
public class SceneScreenFragment extends Fragment implements OnMeasureListener, ButtonSceneListener {

	public static String TAG = "SCENE_FRAGMENT";

	/**
	 * Outer margin in pixels, used only when counting how many buttons fit; the grid is then
	 * centered, not inset by this margin.
	 */
	private static int MARGIN_MIN = 15;
	/**
	 * Gap in pixels between neighbouring buttons, both across and down.
	 */
	private static int MARGIN_INTERN = 10;
	/**
	 * Button size in pixels, converted once from dp so onMeasureIsSet can compare it with the
	 * scroll view's pixel size.
	 */
	public static int BT_SCENE_WIDTH = Device.dpToPx(138);
	public static int BT_SCENE_HEIGHT = Device.dpToPx(108);

	private HorizontalScrollViewCustom scrollViewScene;
	private RelativeLayout content;
	/**
	 * True while a page turn from dragging is in effect; a Timer clears it, so onMoveButtonScene
	 * turns at most one page per second.
	 */
	private boolean scrollConsumed;
	/**
	 * One button per scene, at the same index as its scene in ScenesManager.getAllScenes().
	 */
	private ArrayList<ButtonScene> buttonsScene;
	/**
	 * A single details panel shared by every button, kept as a child of content beside the scene
	 * buttons.
	 */
	private ButtonDetails buttonDetails;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Without a parent container no view is built.
		if (container == null) {
			return null;
		}

		// This local layout is the returned root; the field of the same name is the RelativeLayout
		// placed inside the scroll view.
		LinearLayout content = new LinearLayout(getActivity());
		content.setOrientation(LinearLayout.HORIZONTAL);

		scrollViewScene = new HorizontalScrollViewCustom(getActivity());
		scrollViewScene.setSmoothScrollingEnabled(true);
		scrollViewScene.setPagingEnabled(true);
		scrollViewScene.setHorizontalScrollBarEnabled(false);
		LinearLayout.LayoutParams scrollViewSceneLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		scrollViewScene.setLayoutParams(scrollViewSceneLp);
		scrollViewScene.setOnMeasureListener(this);
		content.addView(scrollViewScene);

		// Buttons sit in this RelativeLayout by their margins; onMeasureIsSet later widens it to
		// one scroll view width per page.
		this.content = new RelativeLayout(getActivity());
		scrollViewScene.addView(this.content);

		// buttonDetails is added here once; addButtonsScene removes only ButtonScene children, so
		// the panel stays.
		buttonDetails = new ButtonDetails(getActivity(), this);
		this.content.addView(buttonDetails);

		buttonsScene = new ArrayList<ButtonScene>();

		return content;
	}

	@Override
	public void onStart() {
		super.onStart();

		// Title
		{
			// The title bar is set up only if the activity already holds it, and its buttons get
			// new listeners each time this screen starts.
			final TitleFragment fragment = (TitleFragment) getFragmentManager().findFragmentByTag(TitleFragment.TAG);

			// if the fragment exists yet (= not null)
			if (fragment != null) {
				fragment.clear();

				if (ShowManager.getInstance().loadedFile != null) {
					fragment.setTitle(ShowManager.getInstance().loadedFile.getName());
				}
				else {
					fragment.setTitle(R.string.NO_PROJECT);
				}

				ImageButton btLeft = fragment.getLeftButton();
				btLeft.setImageResource(R.drawable.button_project);
				btLeft.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Playback stops before leaving; a fragment already under that tag is
						// reused, and addToBackStack lets Back return to this screen.
						DMXManager.getInstance().stop();
						Fragment f = getFragmentManager().findFragmentByTag(FileScreenFragment.TAG);
						if (f == null) {
							f = new FileScreenFragment();
						}

						// on met à jour le fragment
						getFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.main_frame, f, ActivityFragment.TAG_MAIN_CONTAINER).commit();
					}
				});

				final ImageButton save = fragment.getRightButton();
				save.setImageResource(R.drawable.boutonbar_save);
				save.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						SaveDialog dialog = new SaveDialog();
						dialog.setOnSaveDialogCustom(new SaveDialogInterface() {

							@Override
							public void onClickSaveDialogTrue(DialogFragment sender, final String fileName) {
								sender.dismiss();
								// Saving runs on a worker thread while this dialog shows; the
								// XMLManager listener passes each progress text to the UI thread,
								// where the dialog is updated.
								final ProgressDialog dialog = new ProgressDialog(getActivity());
								dialog.setMessage(getResources().getString(R.string.WAIT_SAVE));
								dialog.show();
								XMLManager.getInstance().setOnWorkListner(new XMLManagerInterface() {

									@Override
									public void onWorkChange(final String work) {
										getActivity().runOnUiThread(new Runnable() {

											@Override
											public void run() {
												dialog.setMessage(work);
											}
										});
									}
								});
								new Thread(new Runnable() {

									@Override
									public void run() {
										boolean success = false;

										if (ShowManager.getInstance().loadedFile != null) {
											// The open file is saved in place only when its name
											// equals the entry plus ".dlm": with "show.dlm"
											// loaded, "show" saves in place and "show2" saves as a
											// new file. With no loaded file it always saves as.
											if (ShowManager.getInstance().loadedFile.getName().compareTo(fileName + ".dlm") == 0) {
												success = ShowManager.getInstance().saveFile();
											}
											else {
												success = ShowManager.getInstance().saveFileAs(fileName);
											}
										}
										else {
											success = ShowManager.getInstance().saveFileAs(fileName);
										}

										// On failure the stored error code is described to the
										// user, then reset to 0.
										if (success == false) {
											AlertDialogFragment alert = new AlertDialogFragment();
											alert.show(getActivity(), Error.getDescriptionError(Error.getError()));
											Error.setError(0);
										}

										// The title and the buttons are refreshed on the UI thread
										// from the loaded file and ScenesManager after the save.
										getActivity().runOnUiThread(new Runnable() {

											@Override
											public void run() {
												if (ShowManager.getInstance().loadedFile != null) {
													fragment.setTitle(ShowManager.getInstance().loadedFile.getName());
													addButtonsScene();
												}
											}
										});

										dialog.dismiss();
									}
								}).start();
							}
						});
						dialog.show(getActivity());
					}
				});
			}
		}

		// Menu
		{
			final MenuFragment fragment = (MenuFragment) getFragmentManager().findFragmentByTag(MenuFragment.TAG);

			// if the fragment exists yet (= not null)
			if (fragment != null) {
				// Each menu button carries only a drawable resource id as its tag; no image is set
				// on it here.
				fragment.clear();
				// patch
				ImageButton patch = new ImageButton(getActivity());
				patch.setTag(R.drawable.boutonbar_patch);
				patch.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						DMXManager.getInstance().stop();
						Fragment f = getFragmentManager().findFragmentByTag(PatchScreenFragment.TAG);
						if (f == null) {
							f = new PatchScreenFragment();
						}

						// on met à jour le fragment
						getFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.main_frame, f, ActivityFragment.TAG_MAIN_CONTAINER).commit();
					}
				});
				fragment.addButton(patch);

				// add
				ImageButton add = new ImageButton(getActivity());
				add.setTag(R.drawable.boutonbar_addscene);
				add.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						NewSceneDialog dialog = new NewSceneDialog();
						dialog.setOnClickNewSceneDialogCustom(new NewSceneDialogInterface() {

							@Override
							public void onClickNewSceneDialogTrue(DialogFragment sender, String name, int id) {
								// An empty name is refused with a prompt and the dialog stays
								// open.
								if (name.length() == 0) {
									AlertDialogFragment alert = new AlertDialogFragment();
									alert.show(getActivity(), R.string.ENTER_NAME);
								}
								else {
									// A null scene is reported as a name already in use. On
									// success the buttons are rebuilt and the last one, taken as
									// the new scene, is selected and opened for editing; any
									// playback that selection started is stopped first.
									Scene scene = ScenesManager.getInstance().addScene(name, id, 0, true);
									if (scene != null) {
										addButtonsScene();
										sender.dismiss();
										onSelectButtonScene(buttonsScene.get(buttonsScene.size() - 1));

										DMXManager.getInstance().stop();
										buttonDetails.editScene();
									}
									else {
										AlertDialogFragment alert = new AlertDialogFragment();
										alert.show(getActivity(), R.string.NAME_ALREADY_USED);
									}
								}
							}
						});
						dialog.show(getActivity());
					}
				});
				fragment.addButton(add);

				// connexion
				ImageButton connection = new ImageButton(getActivity());
				connection.setTag(R.drawable.button_connect);
				connection.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						DMXManager.getInstance().stop();
						Fragment f = getFragmentManager().findFragmentByTag(DeviceScreenFragment.TAG);
						if (f == null) {
							f = new DeviceScreenFragment();
						}

						// on met à jour le fragment
						getFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.main_frame, f, ActivityFragment.TAG_MAIN_CONTAINER).commit();
					}
				});
				fragment.addButton(connection);

				// configuration
				ImageButton settings = new ImageButton(getActivity());
				settings.setTag(R.drawable.button_configure);
				settings.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Unlike the other screen changes, opening settings leaves DMX playback
						// running.
						Fragment f = getFragmentManager().findFragmentByTag(ApplicationSettingsFragment.TAG);
						if (f == null) {
							f = new ApplicationSettingsFragment();
						}

						// on met à jour le fragment
						getFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.main_frame, f, ActivityFragment.TAG_MAIN_CONTAINER).commit();
					}
				});
				fragment.addButton(settings);
			}
		}

		// Buttons are rebuilt on every start so scene changes made elsewhere appear; their
		// positions come later from onMeasureIsSet.
		addButtonsScene();
	}

	/**
	 * Rebuilds buttonsScene and content's ButtonScene children from ScenesManager, one per scene
	 * in list order, and selects the current scene's button. Positions are not set here.
	 */
	public void addButtonsScene() {
		buttonsScene.clear();
		// Removal runs from the last child down, so removing one child doesn't shift the indexes
		// still to be checked.
		for (int i = content.getChildCount() - 1; i >= 0; i--) {
			if (content.getChildAt(i) instanceof ButtonScene) {
				content.removeViewAt(i);
			}
		}

		for (int i = 0; i < ScenesManager.getInstance().getAllScenes().size(); i++) {
			ButtonScene btSc = new ButtonScene(getActivity());
			btSc.setListener(this);
			content.addView(btSc);
			buttonsScene.add(btSc);
			// The button takes the same index as its scene, keeping the two lists aligned.
			btSc.setScene(ScenesManager.getInstance().getAllScenes().get(i));

			// Unselected buttons lose any running animation and are raised to the front of
			// content's children; the selected one keeps its place.
			if (ScenesManager.getInstance().getCurrentScene() != null) {
				if (ScenesManager.getInstance().getCurrentScene().equals(btSc.getScene())) {
					btSc.setSelected(true);
				}
				else {
					btSc.setSelected(false);
					btSc.clearAnimation();
					btSc.bringToFront();
				}
			}
			else {
				btSc.setSelected(false);
				btSc.clearAnimation();
				btSc.bringToFront();
			}
		}
	}

	/**
	 * Places buttons on pages one scroll view wide: left to right across a row, rows top to
	 * bottom, then the next page to the right. Width and height are the scroll view's size in
	 * pixels.
	 */
	@Override
	public void onMeasureIsSet(int width, int height) {
		// grow the count while one more button still fits
		int maxElementByRow = 1;
		// With a button width of 200 and width 700: 700 > 440 gives 2, 700 > 650 gives 3, 700 >
		// 860 fails, so 3 per row. At least 1 is kept even if none fits.
		while (width > (maxElementByRow + 1) * BT_SCENE_WIDTH + maxElementByRow * MARGIN_INTERN + MARGIN_MIN * 2) {
			maxElementByRow++;
		}
		int maxElementByCol = 1;
		// The same count for rows, using height and button height.
		while (height > (maxElementByCol + 1) * BT_SCENE_HEIGHT + maxElementByCol * MARGIN_INTERN + MARGIN_MIN * 2) {
			maxElementByCol++;
		}

		// Left offset that centers a row: (700 - 3*200 - 2*10) / 2 = 40. The division is already
		// integer, so the floor changes nothing.
		int currentDescRow = (int) Math.floor((width - maxElementByRow * BT_SCENE_WIDTH - (maxElementByRow - 1) * MARGIN_INTERN) / 2);
		int currentDescCol = (int) Math.floor((height - maxElementByCol * BT_SCENE_HEIGHT - (maxElementByCol - 1) * MARGIN_INTERN) / 2);
		int currentRow = currentDescRow;
		int currentCol = currentDescCol;
		// nbrPage counts pages used so far; nbRow counts buttons placed in the current row.
		int nbrPage = 1;
		int nbRow = 0;

		for (int i = 0; i < buttonsScene.size(); i++) {
			if (nbRow < maxElementByRow) {
				nbRow++;
				ButtonScene btSc = buttonsScene.get(i);
				// This size equals BT_SCENE_WIDTH by BT_SCENE_HEIGHT; the margins are the button's
				// slot, which stays its resting place until the next layout.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Device.dpToPx(138), Device.dpToPx(108));
				params.setMargins(currentRow, currentCol, 0, 0);
				btSc.setLayoutParams(params);

				currentRow += BT_SCENE_WIDTH + MARGIN_INTERN;
			}
			else {
				// passe à la ligne suivante
				currentRow = currentDescRow;
				currentCol += BT_SCENE_HEIGHT + MARGIN_INTERN;
				nbRow = 0;
				// A page is full when the index equals slots per page times pages so far; with 3
				// per row and 2 rows, button 6 starts page 2 at the top offset.
				if (i == maxElementByRow * maxElementByCol * nbrPage) {
					nbrPage++;
					currentCol = currentDescCol;
				}
				// Nothing was placed in this pass, so the same button is retried in the new row.
				i--;
				// Rows on page p start p-1 widths to the right, e.g. 40 + 700 = 740 on page 2.
				currentRow += (nbrPage - 1) * width;
			}
		}

		// content spans one scroll view width per page, so paging can reach every page.
		content.setLayoutParams(new FrameLayout.LayoutParams(width * nbrPage, height));

		// With any buttons, the details panel takes the first button's params, putting it at the
		// first slot, and is scaled to zero width.
		if (buttonsScene.size() > 0) {
			buttonDetails.setLayoutParams(buttonsScene.get(0).getLayoutParams());
			buttonDetails.setScaleX(0);
		}
	}

	/**
	 * Toggles the tapped scene as current: tapping the current one clears the selection, tapping
	 * another first deselects the old one. Playback always stops and restarts only if a scene
	 * remains current and a device is connected, with the tapped button as DMX listener.
	 */
	@Override
	public void onSelectButtonScene(ButtonScene sender) {
		DMXManager.getInstance().stop();
		if (sender.getScene().equals(ScenesManager.getInstance().getCurrentScene())) {
			ScenesManager.getInstance().setCurrentScene(null);
			sender.setSelected(false);
			buttonDetails.hideDetails(sender);
		}
		else {
			if (ScenesManager.getInstance().getCurrentScene() != null) {
				// The old button is found by its scene's index in ScenesManager, which relies on
				// buttonsScene keeping the same order.
				ButtonScene btScSender = buttonsScene.get(ScenesManager.getInstance().getAllScenes().indexOf(ScenesManager.getInstance().getCurrentScene()));
				btScSender.setSelected(false);
				buttonDetails.hideDetails(btScSender);
			}
			ScenesManager.getInstance().setCurrentScene(sender.getScene());
			sender.setSelected(true);
		}
		if (ScenesManager.getInstance().getCurrentScene() != null && DMXManager.getInstance().getDeviceConnected() != null) {
			DMXManager.getInstance().setDMXListener(sender);
			DMXManager.getInstance().start(DMXManager.PLAY_MODE_ALL_REPEAT);
		}
	}

	@Override
	public void onClickDetailsButton(ButtonScene sender) {
		buttonDetails.showDetails(sender);
	}

	@Override
	public void onLongPressButtonScene(ButtonScene sender) {
		// Dragging starts only while the details panel is hidden; the scroll view stops
		// intercepting touches so the drag isn't read as a page scroll, and the button is raised
		// above the others.
		if (buttonDetails.isVisible() == false) {
			scrollViewScene.requestDisallowInterceptTouchEvent(true);
			sender.setMove(true);
			sender.bringToFront();
		}
	}

	@Override
	public void onLongPressButtonSceneRelease(ButtonScene sender) {
		sender.setMove(false);
		// getX and getY include the drag translation, so these bounds give where the button was
		// dropped, not its slot.
		Rect senderRect = new Rect((int) sender.getX(), (int) sender.getY(), (int) sender.getX() + sender.getWidth(), (int) sender.getY() + sender.getHeight());
		ButtonScene btInter = null;

		// The first other button in list order that overlaps wins; with none, btInter stays null
		// and the sender goes back to its slot.
		for (ButtonScene b : buttonsScene) {
			if (b.equals(sender) == false) {
				Rect otherRect = new Rect((int) b.getX(), (int) b.getY(), (int) b.getX() + b.getWidth(), (int) b.getY() + b.getHeight());
				if (Rect.intersects(senderRect, otherRect)) {
					btInter = b;
					break;
				}
			}
		}

		reverseButtonScene(sender, btInter);

		// Restores the touch interception turned off in onLongPressButtonScene.
		scrollViewScene.requestDisallowInterceptTouchEvent(false);
	}

	@Override
	public void onMoveButtonScene(ButtonScene sender) {
		if (scrollConsumed == false) {
			// A quarter of the button width: with a 200 px button and a 700 px scroll view, the
			// right zone spans x 750 to 800 and the left zone -100 to -50, just outside the
			// visible page.
			final int margin = sender.getWidth() / 4;
			RectF rectF = new RectF(sender.getX(), sender.getY(), sender.getX() + sender.getWidth(), sender.getY()
					+ sender.getHeight());
			// content spans all pages, so the current page's offset is removed to make the bounds
			// relative to the visible page.
			rectF.left -= scrollViewScene.getCurrentPage() * scrollViewScene.getWidth();
			rectF.right -= scrollViewScene.getCurrentPage() * scrollViewScene.getWidth();
			if (rectF.intersects(scrollViewScene.getWidth() + margin, 0, scrollViewScene.getWidth() + margin * 2,
					scrollViewScene.getHeight())) {
				// Each page turn blocks further turns until the timer clears scrollConsumed 1000
				// ms later, so holding a button at the edge doesn't run through the pages.
				scrollViewScene.nextPage();
				scrollConsumed = true;

				Timer timer = new Timer();
				timer.schedule(new TimerTask() {

					@Override
					public void run() {
						scrollConsumed = false;
					}
				}, 1000);
			}
			else if (rectF.intersects(-margin * 2, 0, -margin, scrollViewScene.getHeight())) {
				scrollViewScene.previousPage();
				scrollConsumed = true;

				Timer timer = new Timer();
				timer.schedule(new TimerTask() {

					@Override
					public void run() {
						scrollConsumed = false;
					}
				}, 1000);
			}
		}
	}

	/**
	 * Swaps two buttons and their scenes after a drop; with only the first button given, it sends
	 * that button back to its slot.
	 */
	public void reverseButtonScene(final ButtonScene bt1, final ButtonScene bt2) {
		if (bt1 == null && bt2 == null) {
			return;
		}
		else if (bt1 == null || bt2 == null) {
			// bt1 animates back to the slot stored in its layout margins.
			bt1.animate().x(((RelativeLayout.LayoutParams) bt1.getLayoutParams()).leftMargin);
			bt1.animate().y(((RelativeLayout.LayoutParams) bt1.getLayoutParams()).topMargin);
			return;
		}

		int index1 = buttonsScene.indexOf(bt1);
		int index2 = buttonsScene.indexOf(bt2);

		// Both lists are swapped at the same two indexes, keeping them aligned and giving
		// ScenesManager the new scene order.
		buttonsScene.set(index2, bt1);
		buttonsScene.set(index1, bt2);

		ScenesManager.getInstance().getAllScenes().set(index2, bt1.getScene());
		ScenesManager.getInstance().getAllScenes().set(index1, bt2.getScene());

		// getLeft and getTop are each button's laid-out slot, unaffected by translation, so each
		// moves toward the other's slot; the x and y moves on one animator run together.
		bt1.animate().x(bt2.getLeft());
		bt1.animate().y(bt2.getTop()).setListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// requestLayout starts a new layout pass and setX(getLeft()) drops the
				// translation; the button's slot itself changes only when onMeasureIsSet assigns
				// params from the swapped list order.
				content.requestLayout();
				bt1.setX(bt1.getLeft());
				bt1.setY(bt1.getTop());
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});

		bt2.animate().x(bt1.getLeft());
		bt2.animate().y(bt1.getTop()).setListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				content.requestLayout();
				bt2.setX(bt2.getLeft());
				bt2.setY(bt2.getTop());
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
	}

}
