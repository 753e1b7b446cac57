package com.gartaro.arcolis.graphics.dialog.newFixtureDialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.gartaro.androidaddons.tools.Device;
import com.gartaro.arcolis.R;
import com.gartaro.arcolis.core.objects.SSLChannel;

import java.io.IOException;
import java.io.InputStream;

/**
 * Classe contenant une vue des instances des channels
 *
 */
@SuppressWarnings("ConstantConditions")
class ChannelView extends View implements View.OnClickListener {

	public static int WIDTH = Device.dpToPx(80);						// Largeur en dp definit dans le style
	public static int HEIGHT = Device.dpToPx(44);						// Hauteur en dp definit dans le style
	
	private String index;												// Adresse du channel dans la liste du fixture
	private Bitmap bitmap;												// Background utilisé pour dessiner le channel
	private Rect dst;													// Composant qui stock les dimension de l'affichage
	private Paint paint;												// Stylo
	private Context context;											// main context

	private SSLChannel channel;											// Channel associé à la vue
	/**
	 * Next index into the NewFixtureDialog channel list to show on click, kept in
	 * 0..nbChannels()-1.
	 */
	private int cpt;													// compteur de passage dans onClic
	
	/**
	 * Constructeur
	 * 
	 * @param context {@link Context} Activity parent
	 * @param index {@link String} Adresse du channel dans la liste
	 */
	public ChannelView(Context context, String index) {
		super(context);
		this.index = index;
		this.context = context;
		dst = new Rect();
		
		setOnClickListener(this);
		
		//Initialise le channel Undefined
		channel = NewFixtureDialog.getChannel(0);
		// The view starts on index 0, so the first click moves to index 1.
		cpt++;
		
		//Charge le background
		InputStream stream = context.getResources().openRawResource(R.drawable.patch_center_channel);
		bitmap = BitmapFactory.decodeStream(stream);
		try {
			stream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		//Initialise le stylo
		paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(20);
        paint.setAntiAlias(true);
	}
	
	@Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        
        //Affiche le background
        dst.set(0, 0, WIDTH, HEIGHT);
        // The background is scaled into the fixed WIDTH x HEIGHT box, not the view's measured
        // size.
        canvas.drawBitmap(bitmap, null, dst, null);
        
        //Affiche le nom
        paint.setTextSize(Device.dpToPx(12));
        paint.setTextAlign(Paint.Align.LEFT);
		// The name goes at top left. A logo is drawn on the right only when the channel has a
		// non-zero resource id, and it is decoded again on every draw.
		canvas.drawText(channel.getSSLChannelName(), Device.dpToPx(3), Device.dpToPx(14), paint);
		
		//Affiche le logo
		if(channel.getIdRes() != 0)
			canvas.drawBitmap(BitmapFactory.decodeStream(context.getResources().openRawResource(channel.getIdRes())), getWidth() - Device.dpToPx(20), Device.dpToPx(12), null);
		
		//Affiche le numero
		paint.setTextSize(Device.dpToPx(15));
        paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(index, getWidth()/2, Device.dpToPx(35), paint);
    }

	@Override
	public void onClick(View view) {
		//Change le channel en passant au suivant
		channel = NewFixtureDialog.getChannel(cpt++);
		// Cycles through the whole list. With 7 channels the clicks show indices 1 to 6, then 0
		// (Undefined), then 1 again.
		if(cpt == NewFixtureDialog.nbChannels())
			cpt = 0;
		// A redraw is needed because the new channel changes the name and logo.
		invalidate();
	}
	
	/**
	 * Retourne le channel de la vue
	 * 
	 * @return {@link SSLChannel}
	 */
	public SSLChannel getChannel() {
		return channel;
	}
	
}
