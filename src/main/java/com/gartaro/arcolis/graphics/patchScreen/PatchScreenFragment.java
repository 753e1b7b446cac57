/*
 * Builds the patch screen: a left column of fixture-library buttons and a grid of 512 channel
 * cells for the current universe, and turns drags between them into fixtures that PatchManager
 * patches, moves or removes. A drag from a library button previews the fixture's span in the grid.
 * On release it asks for a fixture count and a group, then patches copies end to end. A drag from
 * a patched cell hides that fixture and previews its new span; on release it either moves the
 * fixture or, over the slot shared by the custom and remove buttons, opens a remove dialog. The
 * drag state lives in location, fixtureTemp and toRemove, which the selected, move and released
 * callbacks set and read in that order.
 */
package com.gartaro.arcolis.graphics.patchScreen;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.gartaro.androidaddons.dialogs.AlertDialogFragment;
import com.gartaro.androidaddons.dialogs.WheelNumberDialog;
import com.gartaro.androidaddons.dialogs.WheelNumberDialogInterface;
import com.gartaro.androidaddons.tools.Device;
import com.gartaro.arcolis.R;
import com.gartaro.arcolis.core.managers.PatchManager;
import com.gartaro.arcolis.core.managers.ShowManager;
import com.gartaro.arcolis.core.managers.xml.XMLManager;
import com.gartaro.arcolis.core.objects.Fixture;
import com.gartaro.arcolis.core.objects.FixtureGroup;
import com.gartaro.arcolis.core.objects.SSLChannel;
import com.gartaro.arcolis.core.objects.SSLLibrary;
import com.gartaro.arcolis.graphics.dialog.RemoveFixtureDialog;
import com.gartaro.arcolis.graphics.dialog.RemoveFixtureDialogInterface;
import com.gartaro.arcolis.graphics.dialog.WheelGroupDialog;
import com.gartaro.arcolis.graphics.dialog.WheelGroupDialogInterface;
import com.gartaro.arcolis.graphics.dialog.newFixtureDialog.NewFixtureDialog;
import com.gartaro.arcolis.graphics.dialog.newFixtureDialog.NewFixtureDialogInterface;
import com.gartaro.arcolis.graphics.menu.MenuFragment;
import com.gartaro.arcolis.graphics.menu.TitleFragment;

import java.util.ArrayList;

public class PatchScreenFragment extends Fragment implements ButtonFixtureListener, ButtonPatchListener {

	public static String TAG = "PATCH_SCREEN_FRAGMENT";
	
	/**
	 * Pixel sizes are computed once, when the class loads, from dp values; the grid row height and
	 * the hit testing in getLocationInPatch both depend on them.
	 */
	public static int BUTTON_PATCH_WIDTH = Device.dpToPx(70);
	public static int BUTTON_PATCH_HEIGHT = Device.dpToPx(50);
	
	public static int BUTTON_FIXTURE_WIDTH = Device.dpToPx(82);
	public static int BUTTON_FIXTURE_HEIGHT = Device.dpToPx(82);
	
	private LinearLayout contentFixtures;
	public RelativeLayout contentView;
	private GridView grid;
	private ButtonFixtureView removeFixture;
	private ButtonFixtureView customFixture;
	private ScrollView buttonFixtures;

	private ArrayList<ButtonPatchView> listButtonPatch;
	/**
	 * -1 shows all groups; 0 and up is an index into PatchManager's group list, stepped by the
	 * title arrows and wrapped in displayGroup.
	 */
	private int groupDisplayed=-1;
	private boolean toRemove; // true if in DragDropMove on buttonPatchView was in removeFixture area
	/**
	 * The fixture being moved by a drag that started on a patched cell; it is null during a
	 * library drag and when the pressed cell was free.
	 */
	private Fixture fixtureTemp;
	/**
	 * Cell number, 1 to 512 inside the universe, where the current drag preview starts; -1 when
	 * there is none.
	 */
	private int location=-1;
	/**
	 * Zero-based and static, so every instance shares it and a recreated fragment builds its grid
	 * for the same universe; absolute channel = universe*512 + cell number.
	 */
	public static int universe=0;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { 
		// Without a container there is nothing to attach to, so no view is built.
		if (container==null) return null;


		//add patchScreen with Fixtures Library and Grid patch
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.HORIZONTAL);

			//add Library fixture
			LinearLayout layoutFixtures = new LinearLayout(getActivity());
			layoutFixtures.setOrientation(LinearLayout.VERTICAL);
			layoutFixtures.setLayoutParams(new LinearLayout.LayoutParams(BUTTON_FIXTURE_WIDTH, LinearLayout.LayoutParams.MATCH_PARENT));
			layout.addView(layoutFixtures);

				RelativeLayout rl = new RelativeLayout(getActivity());
				rl.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, BUTTON_FIXTURE_HEIGHT));
				layoutFixtures.addView(rl);
			
					// The remove target and the custom-fixture button fill the same cell, stacked.
					// removeFixture starts fully transparent, and the patch drag callbacks fade
					// one in and the other out, so this slot acts as a remove area while a patched
					// fixture is dragged.
					this.removeFixture = new ButtonFixtureView(getActivity(), -2);
					RelativeLayout.LayoutParams removeFixtureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
					removeFixture.setLayoutParams(removeFixtureParams);
					removeFixture.setAlpha(0);
					rl.addView(removeFixture);
						
					this.customFixture = new ButtonFixtureView(getActivity(), -1);
					RelativeLayout.LayoutParams customFixtureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
					customFixture.setLayoutParams(customFixtureParams);
					rl.addView(customFixture);
					
				this.buttonFixtures = new ScrollView(getActivity());
				// Height 0 with weight 1 lets the library list take all the column height left
				// under the top cell.
				LinearLayout.LayoutParams buttonFixturesParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
				buttonFixtures.setLayoutParams(buttonFixturesParams);
				buttonFixtures.setVerticalScrollBarEnabled(false);
				layoutFixtures.addView(buttonFixtures);
				
					this.contentFixtures = new LinearLayout(getActivity());
					contentFixtures.setOrientation(LinearLayout.VERTICAL);
					LinearLayout.LayoutParams contentFixturesParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
					contentFixtures.setLayoutParams(contentFixturesParams);
					buttonFixtures.addView(contentFixtures);
				
					// Each library button gets its index in PatchManager's library list, the same
					// index scheme used when the custom-fixture flow appends a button.
					for (int i=0;i<PatchManager.getInstance().getLibraries().size();i++) {
						ButtonFixtureView fixtureButton = new ButtonFixtureView(getActivity(), i);
						fixtureButton.setOnButtonFixtureListener(this);
						fixtureButton.setLayoutParams(new LinearLayout.LayoutParams(BUTTON_FIXTURE_WIDTH, BUTTON_FIXTURE_HEIGHT));
						contentFixtures.addView(fixtureButton);
					}

			//add gridPatch
			listButtonPatch = new ArrayList<ButtonPatchView>();
			// One button per channel of the universe shown, numbered with its absolute channel.
			for (int i = 1; i <= 512; i++) {
				ButtonPatchView patchButton = new ButtonPatchView(getActivity(), universe*512+i);
				patchButton.setOnButtonPatchListener(this);
				patchButton.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, BUTTON_PATCH_HEIGHT));
				listButtonPatch.add(patchButton);
			}
			// AUTO_FIT with STRETCH_COLUMN_WIDTH fits as many BUTTON_PATCH_WIDTH columns as the
			// width allows and widens them to fill it; getLocationInPatch depends on these equal
			// columns and the zero spacing.
			grid = new GridView(getActivity());
			LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
			grid.setLayoutParams(gridParams);
			grid.setVerticalScrollBarEnabled(false);
			grid.setNumColumns(GridView.AUTO_FIT);
			grid.setColumnWidth(BUTTON_PATCH_WIDTH);
			grid.setVerticalSpacing(0);
			grid.setHorizontalSpacing(0);
			grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);

			ButtonPatchAdapter adapter = new ButtonPatchAdapter(getActivity(),listButtonPatch);
			grid.setAdapter(adapter);

			layout.addView(grid);

		//custom fixture: choose number of channels, then create a new library
		final PatchScreenFragment patchFragment = this;
		// patchFragment holds the fragment because inside the nested listeners this names the
		// listener object.
		customFixture.setOnClickListener(new View.OnClickListener() {
			// Channel count picked on the wheel. It is set to 0 right after the dialog is shown,
			// so a confirm without picking any item still finds 0.
			int number=0;
			@Override
			public void onClick(View v) {
				WheelNumberDialog dialog = new WheelNumberDialog();
				String[] list = new String[512];
				for (int i=0;i<512;i++) {
					list[i]=""+(i+1);
				}
				dialog.setList(list);
				dialog.setOnDialogListner(new WheelNumberDialogInterface() {

					@Override
					public void onClickButton1(DialogFragment dialog, int which, Object object) {
						// An untouched wheel therefore yields a one-channel fixture.
						if (number==0) number=1;
						dialog.dismiss();

						NewFixtureDialog newDialog = new NewFixtureDialog();
						newDialog.setNumberChannels(number);
						newDialog.setOnClickNewFixtureDialog(new NewFixtureDialogInterface() {

							@Override
							public void onClickButton1(DialogFragment dialog, String name, ArrayList<SSLChannel> listChannel) {
								if (name.length()==0) {
									AlertDialogFragment alert=new AlertDialogFragment();
									alert.show(getActivity(), R.string.PLEASE_ENTER_NAME);
								} 
								else {
									dialog.dismiss();
									// The new library gets an XML node and is added to
									// PatchManager. Its button takes the last index of the library
									// list, the slot the add just filled.
									String nodeXML = XMLManager.getInstance().createNodeWithChannelsAndName(listChannel, name);
									SSLLibrary library = new SSLLibrary(name, listChannel, nodeXML);
									PatchManager.getInstance().addSSLLibraryWithLib(library);
									ButtonFixtureView fixtureButton = new ButtonFixtureView(getActivity(), PatchManager.getInstance().getLibraries().size()-1);
									fixtureButton.setOnButtonFixtureListener(patchFragment);
									fixtureButton.setLayoutParams(new LinearLayout.LayoutParams(BUTTON_FIXTURE_WIDTH, BUTTON_FIXTURE_HEIGHT));
									contentFixtures.addView(fixtureButton);
								}

							}

						});
						newDialog.show(getActivity());
					}

					@Override
					public void itemIsSelected(DialogFragment dialog, int which,Object object) {
						number= Integer.parseInt((String)object);
					}
				});
				dialog.show(getActivity(),R.string.NUMBER_CHANNEL);
				number=0;
			}
		});

		return layout;
	}
	
	/**
	 * Clears and reconfigures the title and menu fragments found by tag each time the fragment
	 * starts; if either is absent, its part is skipped.
	 */
	public void onStart() {
		super.onStart();

		TitleFragment title = (TitleFragment)getFragmentManager().findFragmentByTag(TitleFragment.TAG);
		if (title!=null) {
			title.clear();
			title.setTitle(R.string.PATCH_SCREEN);
			title.getRightButton().setImageResource(R.drawable.arrow_up_editor);
			title.getRightButton().setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The arrows step groupDisplayed by one; displayGroup wraps it past either
					// end.
					groupDisplayed++;
					displayGroup();
					
				}
			});
			title.getLeftButton().setImageResource(R.drawable.arrow_down_editor);
			title.getLeftButton().setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					groupDisplayed--;
					displayGroup();
					
				}
			});
		}
		MenuFragment menu = (MenuFragment)getFragmentManager().findFragmentByTag(MenuFragment.TAG);
		if (menu!=null) {
			menu.clear();
			ImageButton button1 = new ImageButton(getActivity());
			// The tag carries a drawable id for the menu button; the two buttons switch the grid
			// between universe 0 and 1.
			button1.setTag(R.drawable.universe1);
			button1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					changeUniverse(0);
				}
			});
			menu.addButton(button1);
			
			ImageButton button2 = new ImageButton(getActivity());
			button2.setTag(R.drawable.universe2);
			button2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					changeUniverse(1);
				}
			});
			menu.addButton(button2);
		}
		//refresh list of files
		ShowManager.getInstance().refreshListFile();
	}
	
	/*-----------------ButtonFixture INTERFACE----------------------*/

	@Override
	public void onButtonFixtureIsSelected(ButtonFixtureView view) {
		// A library drag starts with no moved fixture and no preview. The disallow call keeps the
		// library ScrollView from treating the gesture as a scroll.
		fixtureTemp=null;
		location=-1;
		view.setHightLigth();
		buttonFixtures.requestDisallowInterceptTouchEvent(true);
	}
	
	@Override
	public void onButtonFixtureSelectedMove(ButtonFixtureView view, MotionEvent event) {
		int nLocation = getLocationInPatch(view, event);
		SSLLibrary library = view.getSslLibrary();
		// The preview moves only while the whole span fits in the universe. A 4-channel library at
		// cell 510 would end at 513 and is refused, while at 509 it ends at 512 and is drawn. The
		// old preview is cleared before the new one is drawn.
		if (nLocation>-1 && (nLocation+library.getSSLChannels().size()-1)<513) {
			undropAtLocation(location, library.getSSLChannels().size());
			dropAtLocation(nLocation, library.getSSLChannels().size());
			location=nLocation;
		}
	}
	
	@Override
	public void onButtonFixtureIsReleased(final ButtonFixtureView buttonFixtureView) {
		// Nothing is patched unless the last preview lies inside the universe and every channel it
		// covers is free; one occupied channel anywhere in the span ends the drop here.
		if (location<0 || (location+buttonFixtureView.getSslLibrary().getSSLChannels().size()-1)>512) return;
		for (int i=0;i<buttonFixtureView.getSslLibrary().getSSLChannels().size();i++) {
			if (PatchManager.getInstance().getFixtureAtLocation(location+i+universe*512)!=null) {
				return;
			}
		}
		undropAtLocation(location, buttonFixtureView.getSslLibrary().getSSLChannels().size());
		// The fixture count offered on the wheel runs from 1 to 1024.
		WheelNumberDialog dialog = new WheelNumberDialog();
		String [] list = new String [1024];
		for (int i=0;i<1024;i++) {
			list[i]=""+(i+1);
		}
		dialog.setList(list);
		dialog.setOnDialogListner(new WheelNumberDialogInterface() {
			// Starts at 1, so confirming without moving the wheel patches a single fixture.
			int number = 1;
			
			@Override
			public void onClickButton1(DialogFragment dialog, int which, Object object) {
				dialog.dismiss();
						
				final WheelGroupDialog dialogGroup = new WheelGroupDialog();
				dialogGroup.setFilterLibrary(buttonFixtureView.getSslLibrary());
				dialogGroup.setOnDialogListner(new WheelGroupDialogInterface() {
					FixtureGroup fixtureGroup = null;
					
					@Override
					public void onClickButton1(DialogFragment dialog, String name) {
						
						if (dialogGroup.getNumberWheelValue()==0 && name.length()==0) // with nameGroup empty and not in list		
						{
							AlertDialogFragment alert=new AlertDialogFragment();
							alert.show(getActivity(), R.string.MAKE_SELECTION_NAME);
						} 
						else {
							dialog.dismiss();
							
							//if nameGroup non empty than create group
							if (name.length()>0) 
							{
								// A typed name wins over a wheel choice and creates a new group
								// for the dragged library.
								fixtureGroup = PatchManager.getInstance().addGroup(name, buttonFixtureView.getSslLibrary());
							} 
							//else take the first fixtureGroup using this library
							else if (fixtureGroup == null) {
								for (int i=0; i<PatchManager.getInstance().getAllFixtureGroup().size(); i++) {
									if (buttonFixtureView.getSslLibrary().equals(PatchManager.getInstance().getAllFixtureGroup().get(i).getLibrary())) {
										fixtureGroup = PatchManager.getInstance().getAllFixtureGroup().get(i);
										break;
									}
								}
							}
								
								//fixtureGroup found or newFixtureGroup
								for (int i = 0; i < number; i++) {
									// Copies go end to end, so three copies of a 4-channel fixture
									// from cell 10 land at 10, 14 and 18. patchAtLocation skips a
									// copy that would overlap a patched channel or pass cell 512,
									// yet location still advances by the span.
									patchAtLocation(location, fixtureGroup);
									location += fixtureGroup.getLibrary().getSSLChannels().size();
								}
								// Resets the drag state so the next drag starts with no preview.
								location=-1;
								number=0;
						} 
						
					}
					
					@Override
					public void itemIsSelected(DialogFragment dialog, int which,Object object) {
						// The wheel lists only the dragged library's groups, in PatchManager
						// order, so which is an index into this filtered list, not into the full
						// group list.
						ArrayList<FixtureGroup> listGroupForLibrary = new ArrayList<FixtureGroup>();
						SSLLibrary library = buttonFixtureView.getSslLibrary();
						for (int i=0;i<PatchManager.getInstance().getAllFixtureGroup().size();i++) {
							if (library.equals(PatchManager.getInstance().getAllFixtureGroup().get(i).getLibrary())) {
								listGroupForLibrary.add(PatchManager.getInstance().getAllFixtureGroup().get(i));
							}
						}
						
						fixtureGroup = listGroupForLibrary.get(which);
					}
				});
				dialogGroup.show(getActivity(),R.string.CREATE_SELECT_GROUP);
			}
			
			@Override
			public void itemIsSelected(DialogFragment dialog, int which,Object object) {
				number= Integer.parseInt((String)object);
			}
		});
		dialog.show(getActivity(),R.string.NUMBER_FIXTURE);
	}

	
	/*-----------------ButtonPatch INTERFACE----------------------*/
	
	@Override
	public void onButtonPatchSelected(ButtonPatchView button) {
		// Stops the grid from scrolling while a cell is dragged.
		grid.requestDisallowInterceptTouchEvent(true);
		fixtureTemp=null;
		// Pressing a free cell leaves fixtureTemp null, and the move and release callbacks then
		// return at once.
		if (button.isPatched()) 
		{
			fixtureTemp = PatchManager.getInstance().getFixtureAtLocation(button.getPosition());
			if (fixtureTemp==null) return;

			// Converts the fixture's absolute channel to a cell number; channel 600 in universe 1
			// becomes cell 88. Its cells are hidden, then drawn as a drop preview at the same
			// place, and the remove target fades in.
			this.location=fixtureTemp.getChannelsLocation()-universe*512;
			unDisplayLocation(location, fixtureTemp.getChannelsLenght());
			dropAtLocation(location, fixtureTemp.getChannelsLenght());
			customFixture.animate().alpha(0);
			removeFixture.animate().alpha(1);
		}
	}
	
	@Override
	public void onButtonPatchSelectedMove(ButtonPatchView button, MotionEvent event) {
		// Cleared on each move, so dragging back out of the remove area cancels the removal.
		toRemove=false;
		if (fixtureTemp==null) return;
		
		int nLocation = getLocationInPatch(button, event);
		// Here only cells 1 and up are accepted, and the span must end by cell 512.
		if (nLocation>0 && (nLocation+fixtureTemp.getChannelsLenght()-1)<513) {
			undropAtLocation(location, fixtureTemp.getChannelsLenght());
			dropAtLocation(nLocation, fixtureTemp.getChannelsLenght());
			location=nLocation;
		}
		else {
			// When the touch gives no usable cell, it is tested against the remove slot at the top
			// of the library column; a hit clears the preview and marks the drag for removal.
			float positionX = event.getX()+button.getRight();
			float positionY = event.getY()+button.getTop();
			if (positionX>0 && positionX<BUTTON_FIXTURE_WIDTH && positionY>removeFixture.getTop() && positionY<(removeFixture.getTop()+BUTTON_FIXTURE_HEIGHT)) 
			{
				undropAtLocation(location, fixtureTemp.getChannelsLenght());
				toRemove=true;
			}
		}
	}
	
	@Override
	public void onButtonPatchIsReleased(ButtonPatchView button) {
		if (fixtureTemp==null) return;
		// The dialog is not cancelable, so it closes only through its three callbacks, each of
		// which fades the custom button back in.
		if (toRemove==true) 
		{
			RemoveFixtureDialog removeDialog = new RemoveFixtureDialog();
			removeDialog.setCancelable(false);
			removeDialog.setOnClickRemoveFixtureDialogCustom(new RemoveFixtureDialogInterface() {
				
				@Override
				public void onClickRemoveOne(DialogFragment dialog) {
					PatchManager.getInstance().removeFixture(fixtureTemp);
					// Redraws the cells the fixture covered, now free; the cell number comes from
					// the fixture's own absolute channel.
					updateLocation(fixtureTemp.getChannelsLocation()-universe*512, fixtureTemp.getChannelsLenght());
					customFixture.animate().alpha(1);
					removeFixture.animate().alpha(0);
					dialog.dismiss();
					toRemove=false;
				}
				
				@Override
				public void onClickRemoveAll(DialogFragment dialog) {
					FixtureGroup group = fixtureTemp.getGroup();
					// Walks the group's list backwards so the indices still to visit stay valid if
					// removeFixture drops fixtures from it. A fixture of another universe maps
					// outside 0 to 512 (channel 600 in universe 0 gives 600), and updateLocation
					// skips it.
					for (int i=group.getFixtures().size()-1;i>=0;i--) {
						Fixture fixture=group.getFixtures().get(i);
						PatchManager.getInstance().removeFixture(fixture);
						updateLocation(fixture.getChannelsLocation()-universe*512, fixture.getChannelsLenght());
					}
					customFixture.animate().alpha(1);
					removeFixture.animate().alpha(0);
					dialog.dismiss();
					toRemove=false;
				}
				
				@Override
				public void onClickCancel(DialogFragment dialog) {
					// Shows the fixture again at its unchanged place, undoing the hide done on
					// selection.
					displayLocation(fixtureTemp.getChannelsLocation()-universe*512, fixtureTemp.getChannelsLenght());
					customFixture.animate().alpha(1);
					removeFixture.animate().alpha(0);
					dialog.dismiss();
					toRemove=false;
				}
			});
			removeDialog.show(getActivity());
		}
		else
		{
			customFixture.animate().alpha(1);
			removeFixture.animate().alpha(0);
			if (location<0 || location>513 || fixtureTemp==null) return;
			
			// The move is refused if any target channel holds another fixture. The fixture's own
			// channels don't count, so it may shift onto part of its old span.
			for (int i=0;i<fixtureTemp.getChannelsLenght();i++) {
				Fixture fTest = PatchManager.getInstance().getFixtureAtLocation(location+i+universe*512);
				if (fTest!=null && fTest!=fixtureTemp) {
					// On refusal the preview is cleared and the fixture is shown where it was.
					undropAtLocation(this.location, fixtureTemp.getChannelsLenght());
					displayLocation(fixtureTemp.getChannelsLocation()-universe*512, fixtureTemp.getChannelsLenght());
					return;
				}
			}
			// The new location is stored before redrawing, so the old cells read as free and the
			// new ones as patched; both ranges are redrawn because they can overlap.
			int lastLocation = fixtureTemp.getChannelsLocation()-universe*512;
			fixtureTemp.setChannelsLocation(location+universe*512);
			undropAtLocation(location, fixtureTemp.getChannelsLenght());
			displayLocation(lastLocation, fixtureTemp.getChannelsLenght());
			displayLocation(location, fixtureTemp.getChannelsLenght());
		}
	}
	
	/*-----------------class Function----------------------*/
	
	private int getLocationInPatch(View view, MotionEvent event) {

		// Turns a touch on any view into a cell number, 1-based and counted row by row over the
		// whole grid.
		int position = grid.getFirstVisiblePosition();
		float scrolledLine =  (float)position/grid.getNumColumns();
		ButtonPatchView itemSelected = (ButtonPatchView)grid.getItemAtPosition(position);
		// The first visible cell's expected top minus its real top is the scroll offset. With 8
		// columns and 50 px rows, position 16 is row 2, expected at 100; a real top of -20 gives
		// 120, which is added to y.
		float difference = (int)(scrolledLine*PatchScreenFragment.BUTTON_PATCH_HEIGHT)-itemSelected.getTop();
		
		int[]layoutLocation = new int[2];
		view.getLocationInWindow(layoutLocation);
		
		int[]gridLocation = new int[2];
		grid.getLocationInWindow(gridLocation);
		
		// x and y are the touch position relative to the grid's top-left corner, with y moved into
		// the coordinates of the whole grid content.
		float x = layoutLocation[0]+event.getX()-gridLocation[0];
		float y = layoutLocation[1]+event.getY()-gridLocation[1]+(int)(difference);
		
		if (x<0 || x>=grid.getWidth()) {
			return -1;
		}
		else {
			if (y<0) return -1;
			float j=0;
			int c=0;
			// j and c end as the 1-based column and row that hold the touch. With 8 columns of 100
			// px and 50 px rows, x=250 gives j=3 and y=120 gives c=3, so the cell is (3-1)*8+3 =
			// 19. The result is not capped at 512.
			while (x>((float)grid.getWidth()/grid.getNumColumns())*j) {j++;}
			while (y>(PatchScreenFragment.BUTTON_PATCH_HEIGHT)*c) {c++;}
			int patchPosition=(int)(((c-1)*grid.getNumColumns())+j-1)+1;
			return patchPosition;
		}
	}
	
	/**
	 * Patches one fixture of the group's library at a cell number. It returns false, changing
	 * nothing, if any channel is taken or the span leaves cells 1 to 512.
	 */
	private boolean patchAtLocation(int location, FixtureGroup group) {
		int channelsLenght = group.getLibrary().getSSLChannels().size();
		for (int i=0;i<channelsLenght;i++) {
			if (PatchManager.getInstance().getFixtureAtLocation(location+i+universe*512)!=null) {
				return false;
			}
		}
		// The universe offset cancels out, so this reduces to location >= 1 and location+length-1
		// <= 512.
		if ((location+universe*512)<512*universe+1 || (location+channelsLenght+universe*512-1)>512*(universe+1)) {
			return false;
		}
		// The fixture name is the group name plus the first index no fixture uses yet, for example
		// "Par.0" when "Par.0" was removed from Par.0, Par.1 and Par.2.
		int index = 0;
		while (PatchManager.getInstance().getFixtureNamed(group.getName()+"."+index)!=null) index++;
		Fixture newFixture = new Fixture(group.getName()+"."+index, location+universe*512, channelsLenght, group.getLibrary());
		// The fixture stores its absolute channel, while the cells are redrawn by cell number.
		PatchManager.getInstance().addFixture(newFixture, group);
		displayLocation(location, channelsLenght);
		return true;
	}
	
	/**
	 * Hides the cells of a span, as when its fixture is picked up; cell number n is
	 * listButtonPatch index n-1.
	 */
	private void unDisplayLocation(int location, int channelsLenght) {
		if (location<0 || location>512) return;
		for (int i=0;i<channelsLenght;i++) {
			ButtonPatchView view = listButtonPatch.get(location+i-1);
			if (view!=null) {
				view.undisplay(true);
				view.update();
				view.invalidate();
			}
		}
	}
	
	/**
	 * Reverses unDisplayLocation, showing the span's cells again.
	 */
	private void displayLocation(int location, int channelsLenght) {
		if (location<0 || location>512) return;
		for (int i=0;i<channelsLenght;i++) {
			ButtonPatchView view = listButtonPatch.get(location+i-1);
			if (view!=null) {
				view.undisplay(false);
				view.update();
				view.invalidate();
			}
		}
	}
	
	/**
	 * Draws the drag preview over a span and returns true on both paths; it does no range check of
	 * its own.
	 */
	private boolean dropAtLocation(int location, int channelsLenght) {
		boolean isConflict=false;
		// A cell conflicts if it is patched to a fixture other than fixtureTemp. During a library
		// drag fixtureTemp is null, so every patched cell in the span conflicts; during a move,
		// the moved fixture's own cells don't.
		for (int i=0;i<channelsLenght;i++) {
			ButtonPatchView view = listButtonPatch.get(location+i-1);
			if (view!=null && view.isPatched() && fixtureTemp != PatchManager.getInstance().getFixtureAtLocation(location+i+universe*512)) {
				isConflict=true;
			}
		}
		
		// drop type: 3 alone, 0 first, 2 last, 1 middle
		for (int i=0;i<channelsLenght;i++) {
			// With a conflict, every cell of the span is drawn with the conflict flag, patched or
			// not.
			ButtonPatchView view = listButtonPatch.get(location+i-1);
			if (view!=null && isConflict==true) {
				if (channelsLenght==1) {
					view.drop(ButtonPatchManager.SOLO_BUTTON, isConflict);
				} else {
					if (i==0) {
						view.drop(ButtonPatchManager.START_BUTTON, isConflict);
					} else if (i==channelsLenght-1) {
						view.drop(ButtonPatchManager.END_BUTTON, isConflict);
					} else {
						view.drop(ButtonPatchManager.MIDDLE_BUTTON, isConflict);
					}
				}
				view.update();
				view.invalidate();
			}
		}
		
		// if conflict do nothing
		if (isConflict) return true;
		
		// Without a conflict, only free or hidden cells get the preview; the moved fixture's cells
		// are hidden, so they are drawn too.
		for (int i=0;i<channelsLenght;i++) {
			ButtonPatchView view = listButtonPatch.get(location+i-1);
			if (view!=null && (view.isPatched()==false || view.isDisplayed()==false)) {
				if (channelsLenght==1) {
					view.drop(ButtonPatchManager.SOLO_BUTTON, isConflict);
				} else {
					if (i==0) {
						view.drop(ButtonPatchManager.START_BUTTON, isConflict);
					} else if (i==channelsLenght-1) {
						view.drop(ButtonPatchManager.END_BUTTON, isConflict);
					} else {
						view.drop(ButtonPatchManager.MIDDLE_BUTTON, isConflict);
					}
				}
				view.update();
				view.invalidate();
			}
		}
		return true;
	}
	
	/**
	 * Clears preview marks on a span. Locations outside 0 to 512 are ignored, which lets callers
	 * pass the -1 of no preview.
	 */
	private boolean undropAtLocation(int location, int channelsLenght) {
		if (location<0 || location>512) return true;
		for (int i=0;i<channelsLenght;i++) {
			ButtonPatchView view = listButtonPatch.get(location+i-1);
			if (view!=null) {
				view.undrop();
				view.update();
				view.invalidate();
			}
		}
		return true;
	}
	
	/**
	 * Only redraws the cells, so they show PatchManager's current state after a removal.
	 */
	private boolean updateLocation(int location, int channelsLenght) {
		if (location<0 || location>512) return true;
		for (int i=0;i<channelsLenght;i++) {
			ButtonPatchView view = listButtonPatch.get(location+i-1);
			if (view!=null) {
				view.update();
				view.invalidate();
			}
		}
		return true;
	}
	
	private void displayGroup() {
		// With 3 groups, up from 2 reaches 3 and becomes -1, and down from -1 reaches -2 and
		// becomes 2.
		if (groupDisplayed<=-2) groupDisplayed=PatchManager.getInstance().getAllFixtureGroup().size()-1;
		if (groupDisplayed>=PatchManager.getInstance().getAllFixtureGroup().size()) groupDisplayed=-1;
		if (groupDisplayed==-1) {
			// In -1 mode every patched cell is enabled and drawn without group marks, and the
			// title goes back to the screen name.
			for (int i=0;i<512;i++) {
				Fixture f = PatchManager.getInstance().getFixtureAtLocation(i+1+universe*512);
				if (f!=null) {
					ButtonPatchView bP = listButtonPatch.get(i);
					bP.setEnabled(true);
					bP.undisplayGroup();
					bP.update();
					bP.invalidate();
				}
			}
			TitleFragment title = (TitleFragment)getFragmentManager().findFragmentByTag(TitleFragment.TAG);
			if (title!=null) {
				title.setTitle(R.string.PATCH_SCREEN);
			}
			// The loop ends at the first index for which getChildAt returns null, one past the
			// last child.
			for (int i=0;contentFixtures.getChildAt(i)!=null;i++) {
				ButtonFixtureView bFV = (ButtonFixtureView)contentFixtures.getChildAt(i);
				bFV.groupIsUnselected();
			}
			
		}
		else {
			// For a chosen group, the title shows its name and only cells of this universe that
			// hold a fixture are touched.
			FixtureGroup group = PatchManager.getInstance().getAllFixtureGroup().get(groupDisplayed);
			TitleFragment title = (TitleFragment)getFragmentManager().findFragmentByTag(TitleFragment.TAG);
			if (title!=null) {
				title.setTitle(group.getName());
			}
			for (int i=0;i<512;i++) {
				Fixture f = PatchManager.getInstance().getFixtureAtLocation(i+1+universe*512);
				if (f!=null) {
					ButtonPatchView bP = listButtonPatch.get(i);
					if (!f.getGroup().equals(group)) {
						if (f.getChannelsLenght()==1) bP.displayGroup(ButtonPatchManager.SOLO_BUTTON);
						else {
							// A fixture at 10 with 3 channels covers the cells of channels 10,
							// 11 and 12, so the cell of 10 is its first segment and that of 12
							// its last.
							if (f.getChannelsLocation()==bP.getPosition()) bP.displayGroup(ButtonPatchManager.START_BUTTON);
							else if (f.getChannelsLocation()+f.getChannelsLenght()-1==bP.getPosition()) bP.displayGroup(ButtonPatchManager.END_BUTTON);
							else bP.displayGroup(ButtonPatchManager.MIDDLE_BUTTON);
						}
						// Cells of other groups' fixtures are drawn in group style and disabled;
						// the chosen group's cells are enabled.
						bP.setEnabled(false);
					} else {
						bP.undisplayGroup();
						bP.setEnabled(true);
					}
					bP.update();
					bP.invalidate();
				}
			}
			// Library buttons of other libraries get groupIsSelected, and the group's own library
			// gets groupIsUnselected.
			for (int i=0;contentFixtures.getChildAt(i)!=null;i++) {
				ButtonFixtureView bFV = (ButtonFixtureView)contentFixtures.getChildAt(i);
				if (!bFV.getSslLibrary().equals(group.getLibrary())) {
					bFV.groupIsSelected();
				}
				else {
					bFV.groupIsUnselected();
				}
			}
		}
	}
	
	/**
	 * Renumbers the 512 cells in place instead of rebuilding them; in universe 1, index 0 gets
	 * channel 513 and index 511 gets 1024. The Toast counts universes from 1.
	 */
	private void changeUniverse(int nUniverse) {
		universe=nUniverse;
		Toast.makeText(getActivity(), "Universe "+(universe+1), Toast.LENGTH_SHORT).show();
		int i=0;
		while (i<listButtonPatch.size()) {
			ButtonPatchView bV = listButtonPatch.get(i);
			bV.setPosition(universe*512+i+1);
			bV.update();
			i++;
		}
	}
}
