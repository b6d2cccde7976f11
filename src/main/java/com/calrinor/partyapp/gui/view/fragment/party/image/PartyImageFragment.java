/*
 * Shows the current item's image full screen in a TouchImageView, with a share button in the
 * bottom end corner that calls MainController. onActivate clears hasImage, and onUpdate keeps
 * asking ImageProvider for the handle of the item's url until a load reports success. The bitmap
 * is then set once, and later updates return at once.
 */
package com.calrinor.partyapp.gui.view.fragment.party.image;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.calrinor.cinder.gui.activity.util.ActivityUtil;
import com.calrinor.cinder.gui.layout.LayoutUtil;
import com.calrinor.cinder.gui.widget.view.Parent;
import com.calrinor.partyapp.R;
import com.calrinor.partyapp.gui.context.MainContext;
import com.calrinor.partyapp.gui.control.MainController;
import com.calrinor.partyapp.gui.layout.type.RectID;
import com.calrinor.partyapp.gui.layout.type.TextID;
import com.calrinor.partyapp.gui.view.fragment.Fragment;
import com.calrinor.partyapp.gui.view.paint.TouchImageView;
import com.calrinor.partyapp.sys.data.image.ImageHandle;
import com.calrinor.partyapp.sys.data.image.ImageProvider;
import com.calrinor.partyapp.sys.data.image.ImageType;
import com.calrinor.partyapp.sys.data.theme.ThemeColor;
import com.calrinor.partyapp.sys.data.theme.ThemeManager;

public class PartyImageFragment extends Fragment implements View.OnClickListener {

    private final TouchImageView imageView;
    private final TextView shareView;

    /**
     * Set once a bitmap is shown; it stops further lookups until the next activation.
     */
    private boolean hasImage;

    public PartyImageFragment(Parent parent) {
        super(parent);

        ThemeManager.getInstance().addBackgroundView(getLayout(), ThemeColor.BASE_COLOR);

        ActivityUtil util = getUtil();
        imageView = TouchImageView.create(util, RectID.MATCH);
        shareView = util.createTextView(RectID.PARTY_IMAGE_SHARE_BUTTON, TextID.PARTY_IMAGE_SHARE_BUTTON);
        shareView.setText(R.string.icon_share);
        shareView.setOnClickListener(this);
        add(imageView);
        add(shareView);

        LayoutUtil.setFrameGravity(shareView, Gravity.END | Gravity.BOTTOM);
    }

    // =============================================================================================
    // View.OnClickListener

    @Override
    public void onClick(View view) {
        if (shareView.equals(view)) {
            MainController.getInstance().onImageShareButtonClick();
        }
    }

    // =============================================================================================
    // Fragment

    @Override
    protected void onActivate() {

        // Only the flag is cleared; the view keeps its last bitmap until updateImage sets a new
        // one.
        hasImage = false;
        updateImage();
    }

    @Override
    protected void onUpdate() {

        updateImage();
    }

    // =============================================================================================
    // Internal

    private void updateImage() {

        if (hasImage) {
            return;
        }

        // The url is read from the current item on every call, so a new activation picks up the
        // new item.
        String url = MainContext.getInstance().item().url();
        ImageProvider provider = ImageProvider.getInstance();
        ImageHandle handle = provider.getHandle(ImageType.IMAGE, url, 0, 0);
        // Only a successful load is taken; while the handle is null or has not succeeded, hasImage
        // stays false and each update looks the handle up again.
        if (handle != null && handle.isSuccess()) {
            imageView.setImageBitmap(handle.getBitmap());
            hasImage = true;
        }
    }
}
