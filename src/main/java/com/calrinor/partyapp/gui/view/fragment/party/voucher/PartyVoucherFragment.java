/*
 * Shows one voucher as an image, a title, a body text and a stamp button with an info line below
 * it. onActivate reads the current item from MainContext and, when it is a JSONVoucher, stores it,
 * fills the title and text and tries to show the image. onUpdate keeps retrying the image through
 * setupImage until a bitmap is ready, and imageSet records when that has happened. A click on the
 * stamp button is passed to VoucherController.
 */
package com.calrinor.partyapp.gui.view.fragment.party.voucher;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrinor.cinder.gui.activity.util.ActivityUtil;
import com.calrinor.cinder.gui.layout.LayoutType;
import com.calrinor.cinder.gui.layout.LayoutUtil;
import com.calrinor.cinder.gui.widget.view.Parent;
import com.calrinor.cinder.sys.util.Util;
import com.calrinor.partyapp.R;
import com.calrinor.partyapp.gui.context.MainContext;
import com.calrinor.partyapp.gui.control.VoucherController;
import com.calrinor.partyapp.gui.layout.type.RectID;
import com.calrinor.partyapp.gui.layout.type.TextID;
import com.calrinor.partyapp.gui.view.fragment.Fragment;
import com.calrinor.partyapp.sys.data.image.ImageHandle;
import com.calrinor.partyapp.sys.data.image.ImageProvider;
import com.calrinor.partyapp.sys.data.image.ImageType;
import com.calrinor.partyapp.sys.data.json.JSONParty;
import com.calrinor.partyapp.sys.data.json.JSONVoucher;

public class PartyVoucherFragment extends Fragment implements View.OnClickListener {
	
	/**
	 * Fixed view ids for the image and for the button block.
	 */
	private static final int ID_TOP = 100;
	private static final int ID_BOTTOM = 101;
	
	private final ImageView imageView;
    private final TextView titleView;
    private final TextView textView;
    private final TextView buttonView;
	
	/**
	 * Stays null until onActivate finds a voucher, and setupImage does nothing while it is null.
	 */
	private JSONVoucher voucher;
	/**
	 * True once the bitmap is shown, so onUpdate stops asking for it; onActivate clears it again.
	 */
	private boolean imageSet;

    public PartyVoucherFragment(Parent parent) {
        super(parent);
        
        getLayout().setBackgroundResource(R.color.voucher_fragment_background);
        
        final ActivityUtil util = getUtil();

        final FrameLayout titleLayout =
        		util.createFrameLayout(RectID.PARTY_VOUCHER_TITLE_LAYOUT);

        imageView = util.createImageView(RectID.PARTY_VOUCHER_IMAGE);
        
        titleView = util.createTextView(RectID.MATCH_WRAP,
        		TextID.PARTY_VOUCHER_TITLE);
        textView = util.createTextView(RectID.PARTY_VOUCHER_TEXT,
        		TextID.PARTY_VOUCHER_TEXT);
        
        titleView.setBackgroundResource(R.color.voucher_fragment_title_bg);

        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        
        imageView.setId(ID_TOP);
        
        final LinearLayout buttonLayout = util.createLinearLayout(
        		RectID.MATCH_WRAP, LinearLayout.VERTICAL);
        buttonLayout.setId(ID_BOTTOM);
        
        // Switched here because the button and info views created next go inside the vertical
        // buttonLayout, not the fragment's own layout.
        util.setLayoutType(LayoutType.LINEAR);
        
        buttonView = util.createTextView(RectID.PARTY_VOUCHER_BUTTON,
        		TextID.PARTY_VOUCHER_BUTTON);
        buttonView.setText(R.string.stamp_voucher);
        buttonView.setOnClickListener(this);
        
        TextView infoView = util.createTextView(RectID.PARTY_VOUCHER_INFO,
        		TextID.PARTY_VOUCHER_INFO);
        infoView.setText(R.string.stamp_voucher_info);
        
        add(imageView);
        add(titleLayout);
        add(textView);
        add(buttonLayout);
        
        titleLayout.addView(titleView);
        
        buttonLayout.addView(buttonView);
        buttonLayout.addView(infoView);
        
        // Puts the title at the bottom of its frame (over the image) and the button block at the
        // bottom of the fragment.
        LayoutUtil.setFrameGravity(titleView, Gravity.BOTTOM);
        LayoutUtil.setFrameGravity(buttonLayout, Gravity.BOTTOM);
    }

	@Override
	public void onClick(View view) {
		// Only the stamp button has this listener, but the check keeps other views from triggering
		// a redemption.
		if (buttonView.equals(view))
			VoucherController.getInstance().onRedeemVoucher();
	}

	@Override
    protected void onActivate() {
        // Cleared first so each activation loads the image of the voucher it shows.
        imageSet = false;

        JSONParty data = MainContext.getInstance().item().data();
        if (data instanceof JSONVoucher) {
        	voucher = (JSONVoucher) data;
            imageSet = setupImage();
            
            String title = "";
            String text = voucher.getText();

            String title1 = voucher.getDetailTitle1();
            String title2 = voucher.getDetailTitle2();

            // Joins the two detail titles with a newline only when both are valid: "A" and "B"
            // give "A\nB", only "B" gives "B", and neither gives "".
            if (Util.valid(title1)) title = title1;
            if (Util.valid(title2)) {
            	if(Util.valid(title)) title += '\n';
            	title += title2;
            }
            
            titleView.setText(title);
            textView.setText(text);
        }
    }

    @Override
    protected void onUpdate() {
        // Retried on each update while the image is still loading; once it succeeds the flag stays
        // true until the next activation.
        if (!imageSet)
            if (setupImage())
                imageSet = true;
    }

    /**
     * Returns true only when a voucher is set and the provider's handle already holds a bitmap,
     * which is then shown; a null voucher, a null handle or a bitmap still loading give false.
     */
    private boolean setupImage() {
    	if (voucher != null) {
	        ImageHandle image = ImageProvider.getInstance().getHandle(
	        		ImageType.IMAGE, voucher.getDetailImage(), 0, 0);
	
	        if (image != null && image.hasBitmap()) {
	        	imageView.setImageBitmap(image.getBitmap());
	        	return true;
	        }
    	}
        return false;
    }
}
