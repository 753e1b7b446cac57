/*
 * Lets the user pick the picture attached to the current scene. The screen shows the scene's
 * current picture with a delete button, a preview of a newly chosen picture, and a browsable list
 * of folders and image files; in landscape these sit side by side and in portrait they are
 * stacked. A picture comes either from the camera, which writes tmp.jpg under
 * ShowManager.pathImage, or from a list click, which calls onActivityResult directly to build the
 * preview. The title's OK button then deletes the scene's picture or rescales the chosen one into
 * a JPEG named after the scene, registers it with the scene and pops the back stack.
 */
package com.gartaro.arcolis.graphics.bitmapGenerator;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.gartaro.androidaddons.tools.Device;
import com.gartaro.androidaddons.tools.ImageTool;
import com.gartaro.arcolis.R;
import com.gartaro.arcolis.core.managers.ScenesManager;
import com.gartaro.arcolis.core.managers.ShowManager;
import com.gartaro.arcolis.graphics.menu.MenuFragment;
import com.gartaro.arcolis.graphics.menu.TitleFragment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapGeneratorFragment extends Fragment implements AdapterView.OnItemClickListener
{
    public static String TAG = "BITMAP_GENERATOR_FRAGMENT";
    /**
     * 20dp converted to pixels once, when the class is initialised, and used for all four sides of
     * the viewer part.
     */
    private static int PADDING = Device.dpToPx(20);
    private LinearLayout contentView;
    private LinearLayout viewerPart;
    private ListView list;
    private BitmapView imageViewer;
    private ImageFileAdapter adapter;
    private RelativeLayout layoutCurrentImage;
    private BitmapView currentImage;
    private View removeBitmap;
    LinearLayout layoutList;

    /**
     * Both codes are handled by onActivityResult; the explore code never goes to another activity,
     * because onItemClick passes it in directly.
     */
    private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;
    private static final int EXPLORE_IMAGE_ACTIVITY_REQUEST_CODE = 200;

    /**
     * These are static, so they are shared by all instances and survive fragment recreation;
     * imageFile is cleared when the screen's view is built. getPath reads currentFolder without
     * any instance.
     */
    private static File imageCamera;
    /**
     * Holds the last clicked list entry and, once a file has been chosen, the folder that contains
     * it.
     */
    private static File currentFolder;
    /**
     * The picture the OK button will save; null means no new picture has been chosen.
     */
    private static File imageFile;

    /**
     * Set by the delete button and never reset within this instance; while it is true, OK deletes
     * the scene's picture even if another one was chosen later.
     */
    private boolean deleteCurrentImage;

    /**
     * Builds the whole screen in code: contentView holds the viewer part, with the current image
     * plus its delete button and then the preview, followed by the list column. Without a
     * container it returns null and builds nothing.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if (container == null)
        {
            // No container to attach the view to
            return null;
        }

        // A newly opened screen starts with no picture chosen.
        imageFile = null;

        //Content view
        contentView = new LinearLayout(getActivity());

        //Viewer part
        viewerPart = new LinearLayout(getActivity());
        viewerPart.setPadding(PADDING,PADDING,PADDING,PADDING);
        contentView.addView(viewerPart);
        layoutCurrentImage = new RelativeLayout(getActivity());
        viewerPart.addView(layoutCurrentImage);
        currentImage = new BitmapView(getActivity());
        layoutCurrentImage.addView(currentImage);

        //Remove bitmap button
        removeBitmap = new View(getActivity());
        // 49x33 dp, the same pair of sizes onStart uses to scale the OK icon.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Device.dpToPx(49), Device.dpToPx(33));
        layoutParams.setMargins(Device.dpToPx(5), Device.dpToPx(5), Device.dpToPx(5), Device.dpToPx(5));
        removeBitmap.setLayoutParams(layoutParams);
        removeBitmap.setBackgroundResource(R.drawable.boutonbar_delete);
        removeBitmap.setOnClickListener(new View.OnClickListener()
        {
            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void onClick(View v)
            {
                // Acts only when a picture is shown; clearing the background just hides it, and
                // the file is deleted later by the OK button.
                if (currentImage.getBackground() != null)
                {
                    deleteCurrentImage = true;

                    // setBackground exists from API 16; older versions fall back to
                    // setBackgroundDrawable.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    {
                        currentImage.setBackground(null);
                    }
                    else
                    {
                        //Before Jelly Bean
                        currentImage.setBackgroundDrawable(null);
                    }
                }
            }
        });
        layoutCurrentImage.addView(removeBitmap);

        imageViewer = new BitmapView(getActivity());
        imageViewer.setBackgroundColor(Color.BLACK);
        viewerPart.addView(imageViewer);

        //List
        layoutList = new LinearLayout(getActivity());
        layoutList.setOrientation(LinearLayout.VERTICAL);
        contentView.addView(layoutList);

        list = new ListView(getActivity());
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        list.setLayoutParams(layout);
        list.setBackgroundColor(Color.GREEN);
        list.setSelector(new ColorDrawable(Color.TRANSPARENT));
        list.setVerticalScrollBarEnabled(false);
        list.setOnItemClickListener(this);
        // This call comes after the green one above, so the list background ends up transparent.
        list.setBackgroundColor(Color.TRANSPARENT);
        list.setDividerHeight(0);
        layoutList.addView(list);

        this.adapter = new ImageFileAdapter(getActivity());
        // Browsing starts in the folder that onStop last saved in ShowManager.pathImageSave.
        this.adapter.setRootPath(ShowManager.pathImageSave);
        list.setAdapter(this.adapter);

        //Check orientation
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            // Landscape: the viewer column on the left is as wide as its content, the list takes
            // the rest of the width through weight 1, and the two images share the column's height
            // equally with height 0 and weight 1.
            contentView.setOrientation(LinearLayout.HORIZONTAL);
            viewerPart.setOrientation(LinearLayout.VERTICAL);

            layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            viewerPart.setLayoutParams(layout);
            layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0, 1);
            layoutCurrentImage.setLayoutParams(layout);
            layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0, 1);
            imageViewer.setLayoutParams(layout);
            layout = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            layoutList.setLayoutParams(layout);
        }
        else
        {
            // Portrait: the viewer row sits on top, the two images share its width equally, and
            // the list takes the remaining height.
            contentView.setOrientation(LinearLayout.VERTICAL);
            viewerPart.setOrientation(LinearLayout.HORIZONTAL);

            layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            viewerPart.setLayoutParams(layout);
            layout = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            layoutCurrentImage.setLayoutParams(layout);
            layout = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            imageViewer.setLayoutParams(layout);
            layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
            layoutList.setLayoutParams(layout);
        }


        // Set the current bitmap
        File currentImageFile = ScenesManager.getInstance().getCurrentScene().getBitmapFile();

        // A scene without a picture leaves currentImage empty, so the delete button does nothing
        // until a picture is shown.
        if (currentImageFile != null)
        {
            // Decoded by ImageTool with 300 and 240 as the target size, the same size
            // onActivityResult aims for with the preview.
            BitmapDrawable currentDrawable = new BitmapDrawable(getResources(), ImageTool.decodeSampledBitmapFromFile(currentImageFile.getAbsolutePath(), 300, 240));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            {
                currentImage.setBackground(currentDrawable);
            }
            else
            {
                //Before Jelly Bean
                currentImage.setBackgroundDrawable(currentDrawable);
            }
        }

        return contentView;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        // Applies the same two layouts as onCreateView, but edits the existing LayoutParams in
        // place so their weight of 1 is kept; the view fields must already have been built by
        // onCreateView.
        super.onConfigurationChanged(newConfig);

        LinearLayout.LayoutParams layout = null;

        //Check orientation
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            contentView.setOrientation(LinearLayout.HORIZONTAL);
            viewerPart.setOrientation(LinearLayout.VERTICAL);

            layout = (LinearLayout.LayoutParams)viewerPart.getLayoutParams();
            layout.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            layout.height = LinearLayout.LayoutParams.MATCH_PARENT;
            viewerPart.setLayoutParams(layout);

            layout = (LinearLayout.LayoutParams)layoutCurrentImage.getLayoutParams();
            layout.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            layout.height = 0;
            layoutCurrentImage.setLayoutParams(layout);

            layout = (LinearLayout.LayoutParams)imageViewer.getLayoutParams();
            layout.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            layout.height = 0;
            imageViewer.setLayoutParams(layout);

            layout = (LinearLayout.LayoutParams)layoutList.getLayoutParams();
            layout.width = 0;
            layout.height = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutList.setLayoutParams(layout);
        }
        else
        {
            contentView.setOrientation(LinearLayout.VERTICAL);
            viewerPart.setOrientation(LinearLayout.HORIZONTAL);

            layout = (LinearLayout.LayoutParams)viewerPart.getLayoutParams();
            layout.width = LinearLayout.LayoutParams.MATCH_PARENT;
            layout.height = LinearLayout.LayoutParams.WRAP_CONTENT;

            viewerPart.setLayoutParams(layout);
            layout = (LinearLayout.LayoutParams)layoutCurrentImage.getLayoutParams();
            layout.width = 0;
            layout.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutCurrentImage.setLayoutParams(layout);

            layout = (LinearLayout.LayoutParams)imageViewer.getLayoutParams();
            layout.width = 0;
            layout.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            imageViewer.setLayoutParams(layout);

            layout = (LinearLayout.LayoutParams)layoutList.getLayoutParams();
            layout.width = LinearLayout.LayoutParams.MATCH_PARENT;
            layout.height = 0;
            layoutList.setLayoutParams(layout);
        }

    }

    @Override
    public void onStart()
    {
        // Each time this fragment starts, it takes over the shared title and menu fragments,
        // clearing whatever buttons they held first.
        super.onStart();

        TitleFragment title = (TitleFragment)getFragmentManager().findFragmentByTag(TitleFragment.TAG);

        if (title != null)
        {
            title.clear();

            title.setTitle(R.string.PLEASE_SELECT_PICTURE);

            Bitmap okIcon = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.boutonbar_ok_cadre);

            double xsize = okIcon.getWidth();

            double ysize = okIcon.getHeight();

            // Takes the larger of the two button dimensions, 49. The icon is scaled so its width
            // becomes dpToPx(49) while keeping its aspect ratio, the same width as the delete
            // button.
            double maxSize = ((Device.dpToPx(33) > Device.dpToPx(49)) ? Device.dpToPx(33) : Device.dpToPx(49));

            maxSize = maxSize / ((Device.dpToPx(33) > Device.dpToPx(49)) ? ysize : xsize);

            // For example, if dpToPx(49) is 98 px and the icon is 196x132, the factor is 98/196 =
            // 0.5 and the icon becomes 98x66.
            okIcon = Bitmap.createScaledBitmap(okIcon, (int) (xsize * maxSize), (int) (ysize * maxSize), true);

            title.getRightButton().setImageBitmap(okIcon);
            title.getRightButton().setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Deletion takes priority: once the delete button was pressed, any newly
                    // chosen picture is ignored.
                    if (deleteCurrentImage)
                    {
                        ScenesManager.getInstance().getCurrentScene().getBitmapFile().delete();
                        ScenesManager.getInstance().getCurrentScene().setBitmapFile(null);
                    }
                    else if (imageFile != null)
                    {
                        // Loaded by ImageTool with 640 and 512 as the target size, then written as
                        // a JPEG at quality 100.
                        Bitmap picture = ImageTool.getBitmap(imageFile.getPath(), 640, 512);

                        // Save the bitmap to the destination file
                        File imageFileDestination = new File(ShowManager.pathImage + "/" + ScenesManager.getInstance().getCurrentScene().getName() + ".jpg");


                        try
                        {
                            // Any existing file with the scene's name is overwritten. When opening
                            // or writing fails, the trace is printed and the scene is still given
                            // this path.
                            FileOutputStream data = new FileOutputStream(imageFileDestination);
                            picture.compress(Bitmap.CompressFormat.JPEG, 100, data);
                            data.close();
                        }
                        catch (FileNotFoundException e)
                        {
                            e.printStackTrace();
                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();
                        }

                        // Register the file in the current scene
                        ScenesManager.getInstance().getCurrentScene().setBitmapFile(imageFileDestination);
                    }

                    // Returns to the previous screen in every case, including when nothing was
                    // chosen or deleted.
                    getFragmentManager().popBackStack();
                }
            });
        }

        MenuFragment menu = (MenuFragment)getFragmentManager().findFragmentByTag(MenuFragment.TAG);

        if (menu != null)
        {
            // Only the camera button is added, and only on a device that reports a camera;
            // otherwise the whole footer frame is hidden.
            menu.clear();

            // If there is a camera
            if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA))
            {
                // No image is set on the button here; its tag carries the camera drawable id.
                ImageButton cameraButton = new ImageButton(getActivity());
                cameraButton.setTag(R.drawable.button_camera);
                cameraButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                        // Set the destination file
                        imageCamera = new File(ShowManager.pathImage + "/tmp.jpg");
                        // The camera writes the full-size picture to pathImage/tmp.jpg, the same
                        // path onActivityResult reads for this request code.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageCamera));

                        // Start the image capture Intent
                        startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
                    }
                });

                menu.addButton(cameraButton);
            }
            else
            {
                // Hide the menu
                getActivity().findViewById(R.id.foot_frame).setVisibility(View.GONE);
            }
        }

        //Refresh picture list
        ShowManager.getInstance().refreshListFile();
    }

    @Override
    public void onStop()
    {
        // The browsed folder is kept in a static ShowManager field, so the next onCreateView opens
        // the list there again.
        super.onStop();
        //Save path for further access
        ShowManager.pathImageSave = adapter.getRootPath().getAbsolutePath();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // data is null when onItemClick calls this method directly, and the super call is skipped
        // in that case.
        if (data != null)
        {
            super.onActivityResult(requestCode, resultCode, data);
        }

        if ((requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) || (requestCode == EXPLORE_IMAGE_ACTIVITY_REQUEST_CODE))
        {
            if (resultCode == Activity.RESULT_OK)
            {
                // For camera results the picture sits at the fixed tmp.jpg path; for list picks,
                // onItemClick has already set imageFile.
                if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE)
                    imageFile = new File(ShowManager.pathImage + "/tmp.jpg");

                BitmapFactory.Options options = new BitmapFactory.Options();
                // Bounds first, so the preview is decoded at a sample size near its 300x240 view,
                // as onCreateView decodes it.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
                // For example, a 3000x2000 picture gives 3000/300 = 10 and 2000/240 = 8, so the
                // sample size is 8 and it decodes at about 375x250. A picture smaller than 300x240
                // gives 0, which max raises to 1.
                options.inSampleSize = Math.max(1, Math.min(options.outWidth / 300, options.outHeight / 240));
                options.inJustDecodeBounds = false;
                options.inPreferredConfig = Bitmap.Config.RGB_565;   //to use less memory
                options.inDither = true;

                Bitmap preview = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                {
                    imageViewer.setBackground(new BitmapDrawable(getResources(), preview));
                }
                else
                {
                    //Before Jelly Bean
                    imageViewer.setBackgroundDrawable(new BitmapDrawable(getResources(), preview));
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id)
    {
        // Rows from 1 onward map to entry position - 1 of the root folder's filtered listing, so
        // the adapter must list entries in the same order as File.list with that filter. Row 0
        // goes up one folder, as does a click from any other list.
        if (adapter.equals(list) && position >= 1)
        {
            Environment.getExternalStorageDirectory();

            // The selected thing
            currentFolder = new File(this.adapter.getRootPath().getAbsolutePath() + "/" + this.adapter.getRootPath().list(this.adapter.getFileFilter())[position - 1]);

            // If a folder
            if (currentFolder.isDirectory())
            {
                // Change directory
                this.adapter.contentOfFolder(new File(currentFolder.getAbsolutePath()));
                // Entering a folder clears the chosen picture, so OK then saves nothing new unless
                // deletion was requested. Choosing a file instead records it, makes its folder
                // currentFolder and builds the preview through onActivityResult.
                this.adapter.notifyDataSetChanged();

                // Reset selected file
                imageFile = null;
            }
            else
            {
                // register the image
                imageFile = new File(currentFolder.getAbsolutePath());

                // Set the new folder
                currentFolder = new File(imageFile.getAbsolutePath().substring(0, imageFile.getAbsolutePath().lastIndexOf('/')));

                // Set the bitmap
                onActivityResult(EXPLORE_IMAGE_ACTIVITY_REQUEST_CODE, Activity.RESULT_OK, null);
            }
        }
        else
        {
            // Get parent folder
            String parentPath = this.adapter.getRootPath().getParent();

            // If there is one
            if ((parentPath != null) && (new File(parentPath).compareTo(Environment.getExternalStorageDirectory()) > -1))
            {
                // Set the new folder
                if (currentFolder != null)
                {
                    // Strips the last path segment, so /storage/Pictures/Trip becomes
                    // /storage/Pictures.
                    currentFolder = new File(currentFolder.getAbsolutePath().substring(0, currentFolder.getAbsolutePath().lastIndexOf('/')));
                }

                // Change directory
                this.adapter.contentOfFolder(new File(parentPath));
                // Reached only when a parent exists and File.compareTo against the external
                // storage directory returns 0 or more; that compares path names, not whether one
                // folder contains the other.
                this.adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns the external storage root until a list row has been clicked, since currentFolder
     * starts as null.
     */
    public static String getPath()
    {
        if (currentFolder != null)
        {
            return currentFolder.getAbsolutePath();
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
