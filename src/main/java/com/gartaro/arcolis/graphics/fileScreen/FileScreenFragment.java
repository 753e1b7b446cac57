/*
 * Shows the saved project files in a list under a header row and runs the new, open and delete
 * actions from the bottom menu bar. onCreateView builds a ListView backed by FileAdapter, and
 * onStart resets the title and menu fragments and reloads ShowManager's file list. New and open
 * first go through saveBeforeExit, which asks whether to save the loaded project: Yes runs
 * saveProject on a worker thread and then the action, No runs the action straight away. Delete
 * skips that question. A row click stores the chosen file in ShowManager.fileSelector, which both
 * open and delete then act on, and marks that row in the adapter.
 */
package com.gartaro.arcolis.graphics.fileScreen;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.gartaro.androidaddons.dialogs.AlertDialogFragment;
import com.gartaro.androidaddons.dialogs.ConfirmDialogFragement;
import com.gartaro.androidaddons.dialogs.ConfirmDialogFragementInterface;
import com.gartaro.arcolis.R;
import com.gartaro.arcolis.core.managers.ShowManager;
import com.gartaro.arcolis.core.managers.xml.XMLManager;
import com.gartaro.arcolis.core.managers.xml.XMLManagerInterface;
import com.gartaro.arcolis.graphics.dialog.NewFileDialog;
import com.gartaro.arcolis.graphics.dialog.NewFileDialogInterface;
import com.gartaro.arcolis.graphics.menu.MenuFragment;
import com.gartaro.arcolis.graphics.menu.TitleFragment;

/**
 * Represents the repository showing all project saved.
 */
public class FileScreenFragment extends Fragment implements AdapterView.OnItemClickListener {

	/**
     * Unique identifier of this fragment.
     */
    public static String TAG = "FILE_SCREEN_FRAGMENT";

    /**
     * List view showing all the file.
     */
    private ListView listView;

    /**
     * Associated adapter.
     */
    private FileAdapter adapter;

    /**
     * Possible state of the file.
     */
    private enum FileState{

        /**
         * Action chosen in the menu bar, carried through the save question until
         * launchActionAfterConfirmSave performs it.
         */
        NEW_FILE,
        OPEN_FILE,
        DELETE_FILE
    }

    /**
     * Builds the layout holding the file list.
     *
     * @param inflater           Object structuring the XML into its view level equivalent.
     * @param container          Parent view.
     * @param savedInstanceState State of the app from a previous instance.
     * @return The frame object view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no parent container, no view is built and the fragment shows nothing.
        if (container == null)
            return null;

        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.HORIZONTAL);

        // Scrollbar, dividers and the selector highlight are turned off so that FileAdapterView
        // alone draws each row; the selected row is shown through the adapter's itemSelected value
        // instead.
        listView = new ListView(getActivity());
        listView.setBackgroundColor(Color.TRANSPARENT);
        listView.setVerticalScrollBarEnabled(false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        listView.setLayoutParams(params);
        // Row clicks come back to this fragment's onItemClick.
        listView.setOnItemClickListener(this);

        listView.setDividerHeight(0);
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        // The adapter reads ShowManager's file list on every call, so a change to that list needs
        // refreshListFile followed by notifyDataSetChanged before the rows update.
        adapter = new FileAdapter(getActivity());
        listView.setAdapter(adapter);

        layout.addView(listView);

        return layout;
    }

    /**
     * Configure the top and bottom bar with button and text.
     */
    @Override
    public void onStart() {
        super.onStart();

        // Each bar is looked up by tag and skipped if absent; it is cleared first so that buttons
        // and titles from another screen are replaced rather than added to.
        TitleFragment titleFragment = (TitleFragment)this.getFragmentManager().findFragmentByTag(TitleFragment.TAG);
        if(titleFragment != null) {

            titleFragment.clear();
            titleFragment.setTitle(R.string.PLEASE_SELECT_FILE);
        }

        MenuFragment menuFragment = (MenuFragment)this.getFragmentManager().findFragmentByTag(MenuFragment.TAG);
        if(menuFragment != null){

            menuFragment.clear();

            ImageButton buttonNew = new ImageButton(getActivity());
            buttonNew.setTag(Integer.valueOf(R.drawable.boutonbar_newproject));
            buttonNew.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // New and open both ask whether the loaded project should be saved first.
                    saveBeforeExit(FileState.NEW_FILE);
                }
            });
            menuFragment.addButton(buttonNew);

            ImageButton buttonLoad = new ImageButton(getActivity());
            buttonLoad.setTag(Integer.valueOf(R.drawable.boutonbar_load));
            buttonLoad.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    saveBeforeExit(FileState.OPEN_FILE);
                }
            });
            menuFragment.addButton(buttonLoad);

            ImageButton buttonDelete = new ImageButton(getActivity());
            buttonDelete.setTag(Integer.valueOf(R.drawable.boutonbar_delete));
            buttonDelete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // Delete goes straight to its confirmation without the save question.
                    launchActionAfterConfirmSave(FileState.DELETE_FILE);
                }
            });
            menuFragment.addButton(buttonDelete);
        }

        // The file list is reloaded each time the screen starts, and FileAdapter counts and draws
        // its rows from it.
        ShowManager.getInstance().refreshListFile();
    }

    /**
     * Asks whether to save the current project before performing the action.
     *
     * @param currentState Action to perform afterwards.
     */
    private void saveBeforeExit(final FileState currentState) {

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                // Yes saves and then acts, No acts without saving, and Cancel or any other button
                // does nothing, so the chosen action is dropped.
                switch (which){

                    case DialogInterface.BUTTON_POSITIVE:

                        saveProject(currentState);
                        break;

                    case DialogInterface.BUTTON_NEUTRAL:

                        launchActionAfterConfirmSave(currentState);
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:

                        break;

                    default:
                        break;
                }
            }
        };

        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.SAVE_CURRENT_PROJECT)
                .setPositiveButton(R.string.YES, listener)
                .setNeutralButton(R.string.NO, listener)
                .setNegativeButton(R.string.CANCEL, listener)
                .show();
    }

    /**
     * Direct saving of a project.
     *
     * @param currentState Active file state.
     */
    private void saveProject(final FileState currentState){

        // When no project is loaded there is nothing to save, and the action runs at once in the
        // else branch.
        if(ShowManager.getInstance().loadedFile != null){

            // Drops the last four characters of the file name, which removes a four-character
            // extension; for example "show.dlm" gives "show".
            final String name = ShowManager.getInstance().loadedFile.getName().
                    substring(0, ShowManager.getInstance().loadedFile.getName().length() - 4);

            final ProgressDialog dialogProgress = new ProgressDialog(getActivity());
            dialogProgress.setMessage(getResources().getString(R.string.WAIT_SAVE));
            dialogProgress.show();

            // Progress messages from XMLManager are posted to the UI thread, because the dialog
            // text can only be changed there.
            XMLManager.getInstance().setOnWorkListner(new XMLManagerInterface(){

                public void onWorkChange(final String work){

                    getActivity().runOnUiThread(new Runnable() {

                        public void run() {

                            dialogProgress.setMessage(work);
                        }
                    });
                }
            });

            // The save runs on a worker thread so the UI thread can keep the progress dialog
            // updated while it works.
            new Thread(new Runnable() {

                public void run() {

                    boolean problem = false;

                    if (ShowManager.getInstance().loadedFile != null) {

                        // "show.dlm" equals "show" + ".dlm", so saveFile writes over the same
                        // file; a name such as "show.xml" also gives "show" but fails the match,
                        // so saveFileAs("show") writes under the new name.
                        if (ShowManager.getInstance().loadedFile.getName().compareTo(name + ".dlm") == 0) {

                            if (!ShowManager.getInstance().saveFile())
                                problem = true;
                        } else {

                            if (!ShowManager.getInstance().saveFileAs(name))
                                problem = true;
                        }
                    } else {

                        if (!ShowManager.getInstance().saveFileAs(name))
                            problem = true;
                    }

                    // The error code is read from the shared Error state and then reset to 0, so
                    // the next failure is not reported with this one's code.
                    if (problem) {

                        new AlertDialogFragment().show(getActivity(),
                                com.gartaro.arcolis.core.error.Error.getDescriptionError(com.gartaro.arcolis.core.error.Error.getError()));
                        com.gartaro.arcolis.core.error.Error.setError(0);
                    }

                    dialogProgress.dismiss();

                    // The chosen action follows even when the save failed, on the UI thread as
                    // after "No".
                    getActivity().runOnUiThread(new Runnable() {

                        public void run() {

                            launchActionAfterConfirmSave(currentState);
                        }
                    });
                }
            }).start();
        }

        else{
            launchActionAfterConfirmSave(currentState);
        }
    }

    /**
     * Performs an action after the save state has been confirmed.
     *
     * @param state State to confirm.
     */
    private void launchActionAfterConfirmSave(FileState state) {

        // Asks for a name, appends ".dlm" to it and creates the file through ShowManager.
        if(state == FileState.NEW_FILE){

            final NewFileDialog dialog = new NewFileDialog();
            dialog.setOnClickFileDialog(new NewFileDialogInterface(){

                /**
                 * Returns the content of the dialog once it is completed.
                 *
                 * @param fragment Dialog used.
                 * @param string Result.
                 */
                public void onClickNewFileTrue(DialogFragment fragment, String string){

                    // For an empty name an alert is shown and the dialog stays open so that
                    // another name can be entered.
                    if(string.length() == 0){

                        new AlertDialogFragment().show(getActivity(), R.string.PLEASE_ENTER_NAME);
                    }
                    else{

                        if(!ShowManager.getInstance().createFile(string + ".dlm")){

                            new AlertDialogFragment().show(getActivity(),
                                    com.gartaro.arcolis.core.error.Error.getDescriptionError(com.gartaro.arcolis.core.error.Error.getError()));
                            com.gartaro.arcolis.core.error.Error.setError(0);
                        }
                        else{

                            // The list is reloaded before notifying the adapter, because getCount
                            // and the rows read from ShowManager's list.
                            ShowManager.getInstance().refreshListFile();
                            adapter.notifyDataSetChanged();
                            fragment.dismiss();
                        }
                    }
                }
            });

            dialog.show(getActivity());
        }

        else if(state == FileState.OPEN_FILE){

            // Opening needs a file chosen by onItemClick; with none chosen, nothing happens and no
            // message is shown.
            if(ShowManager.getInstance().fileSelector == null)
                return;

            // One-element array so the runnable can assign the dialog for later callbacks.
            final ProgressDialog[] dialogWait = new ProgressDialog[1];

            // Posting the dialog's creation keeps it on the UI thread wherever this method is
            // called from, including the runnable posted at the end of saveProject.
            getActivity().runOnUiThread(new Runnable(){

                public void run(){

                    dialogWait[0] = new ProgressDialog(getActivity());
                    dialogWait[0].setMessage(getResources().
                            getString(R.string.PLEASE_WAIT_LOAD_FILE));
                    dialogWait[0].show();
                }
            });

            XMLManager.getInstance().setOnWorkListner(new XMLManagerInterface(){

                public void onWorkChange(final String work){

                    // Any exception thrown while posting a message is ignored, so a progress
                    // update can never stop the load.
                    try {
                        getActivity().runOnUiThread(new Runnable() {

                            public void run() {

                                dialogWait[0].setMessage(work);
                            }
                        });
                    }catch (Exception e){}
                }
            });

            // The load runs on a worker thread; whether it succeeds or fails, the wait dialog
            // closes and the back stack is popped, which leaves this screen.
            new Thread(){

                public void run(){

                    if(!ShowManager.getInstance().loadFile()){

                        new AlertDialogFragment().show(getActivity(),
                                com.gartaro.arcolis.core.error.Error.getDescriptionError(com.gartaro.arcolis.core.error.Error.getError()));
                        com.gartaro.arcolis.core.error.Error.setError(0);
                    }

                    dialogWait[0].dismiss();

                    getFragmentManager().popBackStack();
                }
            }.start();
        }

        else if(state == FileState.DELETE_FILE){

            // Deleting acts on the file chosen by onItemClick; with none chosen, an alert asks the
            // user to select one.
            if(ShowManager.getInstance().fileSelector != null){

                ConfirmDialogFragement dialog = new ConfirmDialogFragement();
                dialog.setOnClickConfirmDialogCustom(new ConfirmDialogFragementInterface(){

                    public void onClickConfirmDialogTrue(DialogFragment fragment){

                        if(!ShowManager.getInstance().deleteFile()){

                            new AlertDialogFragment().show(getActivity(),
                                    com.gartaro.arcolis.core.error.Error.getDescriptionError(com.gartaro.arcolis.core.error.Error.getError()));
                            com.gartaro.arcolis.core.error.Error.setError(0);
                        }

                        // The list is reloaded and redrawn after every delete attempt, whether it
                        // failed or not.
                        ShowManager.getInstance().refreshListFile();
                        adapter.notifyDataSetChanged();

                        fragment.dismiss();
                    }

                    public void onClickConfirmDialogFalse(DialogFragment fragment){

                        fragment.dismiss();
                    }
                });

                dialog.show(getActivity(), R.string.ARE_YOU_SURE_DELETE_FILE);
            }
            else{

                new AlertDialogFragment().show(getActivity(), R.string.PLEASE_SELECT_FILE);
            }
        }
    }

    /**
     * Catches an event when a project file is clicked.
     *
     * @param adapterView Item where the click occurs.
     * @param view        View of the item clicked from within the adapter.
     * @param i           Position of the view in the adapter.
     * @param l           Identifier of the object clicked.
     */
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // Only clicks from this screen's own list are handled.
        if(adapterView.equals(listView)) {

            // The first row is the header, files start at position 1
            i--;

            // A click on the header makes i equal to -1 and is ignored. Clicking row 3 gives i =
            // 2, which selects the third file in ShowManager's list.
            if(i>=0) {

                if (i < ShowManager.getInstance().getFiles().size()) {

                    ShowManager.getInstance().fileSelector = ShowManager.getInstance().getFiles().get(i);
                    TitleFragment titleFragment = (TitleFragment) this.getFragmentManager().
                            findFragmentByTag(TitleFragment.TAG);
                    if (titleFragment != null) {

                        titleFragment.clear();
                        titleFragment.setTitle(ShowManager.getInstance().fileSelector.getName());
                    }

                    // The adapter compares the selection against row positions, which count the
                    // header, so i+1 gives back the clicked row; invalidateViews then redraws
                    // every row so that the highlight moves to it.
                    adapter.setSelected(i+1);

                    listView.invalidateViews();
                }
                else{

                    // An index past the end of the list is only logged, and the current selection
                    // stays as it was.
                    Log.d("console", "error select file");
                }
            }
        }
    }
}
