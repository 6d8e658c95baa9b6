/*
 * Lets the user reshape a launcher item's icon. start stores the item in a static field and opens
 * the screen. onCreate copies the item's icon into sourceIcon, binds three shape choices with the
 * first one selected, and builds resultIcon by stretching the source to icon size and masking it
 * with the chosen shape. Tapping the icon opens a picture chooser, and a picked image is decoded,
 * scaled and drawn again into the same resultIcon bitmap. Apply writes resultIcon into the item's
 * info and view, saves it and closes the screen.
 */
package theme.launcher.iphonelauncher.alauncher.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import theme.launcher.iphonelauncher.R;
import theme.launcher.iphonelauncher.alauncher.model.AppManager;
import theme.launcher.iphonelauncher.alauncher.model.ItemInfo;
import theme.launcher.iphonelauncher.alauncher.utils.ScreenUtils;
import theme.launcher.iphonelauncher.alauncher.utils.StatisticHelper;
import theme.launcher.iphonelauncher.alauncher.view.ItemCell;
import theme.launcher.iphonelauncher.ilauncher.ResourceLoader;

public class EditIconActivity extends BaseActivity implements View.OnClickListener {
    private static final String logTag = EditIconActivity.class.getSimpleName();
    ImageView iconView;
    /**
     * sourceIcon is the unmasked picture; resultIcon is the masked output, created once in
     * onCreate and then redrawn in place.
     */
    Bitmap sourceIcon, resultIcon;
    Dialog chooserDialog;

    /**
     * Indexed by shape type 0 to 2; each cell's view carries the cell itself as its tag.
     */
    private IconCell[] shapeOptions = new IconCell[3];
    /**
     * Points at one entry of shapeOptions; composeIcon reads its shapeId, so it must be set before
     * any composition.
     */
    private IconCell selectedShape;

    View.OnClickListener shapeClickListener = new EditIconClickListener(this);

    View.OnClickListener defaultPicListener = new IconResetClickListener(this);

    View.OnClickListener localPicListener = new LocalPicClickListener(this);

    /**
     * Masks the source icon with the selected shape, drawing into target when it is given.
     */
    final Bitmap composeIcon(final Bitmap source, final Bitmap target) {
        if (source == null) {
            return null;
        }
        // The shape drawable is cast to BitmapDrawable, so every shape resource must load as a
        // bitmap or this throws ClassCastException.
        Drawable frame = ResourceLoader.getDrawable(getResources(), selectedShape.shapeId, null);
        final Bitmap maskBitmap = ((BitmapDrawable) frame).getBitmap();

        final int sWidth = ScreenUtils.getIconWidth();
        final int sHeight = ScreenUtils.getIconHeight();

        final Bitmap bitmap = target == null ? Bitmap.createBitmap(sWidth, sHeight, Bitmap.Config.ARGB_8888) : target;
        final Canvas canvas = new Canvas(bitmap);
        // Clearing matters when target is reused, because the previous composite would otherwise
        // show through wherever the new source is transparent.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        final Paint p = new Paint();
        p.setAlpha(255);
        p.setAntiAlias(true);
        // The whole source is stretched to the icon box without keeping its aspect ratio, so a
        // 200x100 picture fills the full width and height.
        canvas.drawBitmap(source, new Rect(0, 0, source.getWidth(), source.getHeight()), new Rect(0, 0, sWidth, sHeight), p);
        if (maskBitmap != null) {
            // DST_IN keeps the drawn source only where the mask has alpha and scales its alpha by
            // the mask's, so transparent parts of the shape cut the icon out; with no mask the
            // plain scaled source is returned.
            p.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(maskBitmap, new Rect(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight()), new Rect(0, 0, sWidth, sHeight),
                    p);
        }

        return bitmap;
    }

    /**
     * Scales the source bitmap to a new bitmap of icon size.
     */
    private Bitmap scaleToScreen(final Bitmap source, final Bitmap target) {
        if (source == null) {
            return null;
        }

        final int sWidth = ScreenUtils.getIconWidth();
        final int sHeight = ScreenUtils.getIconHeight();

        // Unlike composeIcon this always allocates, so callers must keep the returned bitmap.
        final Bitmap bitmap = Bitmap.createBitmap(sWidth, sHeight, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        final Paint p = new Paint();
        p.setAlpha(255);
        p.setAntiAlias(true);
        canvas.drawBitmap(source, new Rect(0, 0, source.getWidth(), source.getHeight()), new Rect(0, 0, sWidth, sHeight), p);

        return bitmap;
    }

    /**
     * Hands the item from start to the new activity instance; it must be set before onCreate runs,
     * and each start call replaces it.
     */
    static ItemCell appItem;

    public static void start(Context context, ItemCell cell) {
        appItem = cell;
        Intent intent = new Intent(context, EditIconActivity.class);
        context.startActivity(intent);
    }

    private Bitmap loadIcon() {
        // The icon cached on the item's info is preferred, and AppManager is asked only when that
        // is null; a null from both makes loadSourceIcon close the screen.
        Bitmap icon = appItem.getInfo().icon;

        if (icon == null) {
            icon = AppManager.getInstance().getIcon(appItem.getInfo());
        }

        return icon;
    }

    final void selectShape(final int type) {
        // The general event is reported for any type, then a per-shape event for types 0, 1 and 2.
        StatisticHelper.reportEvent("UMEVENT_CHANGE_APP_ICON_SHAPE");

        if (type == 0) {
            StatisticHelper.reportEvent("UMEVENT_CHANGE_APP_ICON_SHAPE1");
        } else if (type == 1) {
            StatisticHelper.reportEvent("UMEVENT_CHANGE_APP_ICON_SHAPE2");
        } else if (type == 2) {
            StatisticHelper.reportEvent("UMEVENT_CHANGE_APP_ICON_SHAPE3");
        }
        // Only a different previous choice is unchecked, so tapping the current shape leaves its
        // checkmark on.
        if (selectedShape != null && selectedShape.type != type) {
            selectedShape.image.setImageResource(R.drawable.ic_uncheck);
        }

        // type indexes shapeOptions directly, so a value outside 0 to 2 throws
        // ArrayIndexOutOfBoundsException.
        selectedShape = shapeOptions[type];
        selectedShape.image.setImageResource(R.drawable.ic_checked);
    }

    private void loadSourceIcon() {
        Bitmap bitmap = loadIcon();

        if (bitmap == null) {
            // finish only schedules closing, so onCreate still runs bindViews and composeIcon,
            // which returns null for the null source.
            finish();
        } else {
            sourceIcon = Bitmap.createBitmap(bitmap);
        }
    }

    private void bindViews() {
        // back button
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.apply_btn).setOnClickListener(this);
        iconView = (ImageView) findViewById(R.id.icon);

        Bitmap bitmap = loadIcon();
        if (bitmap != null) {
            iconView.setImageBitmap(bitmap);
            iconView.setOnClickListener(this);
        }

        ((TextView) findViewById(R.id.app_name)).setText(appItem.getInfo().title);
        // Shape 1 becomes the default selection without going through selectShape, so no event is
        // reported and its checkbox image is left as laid out.
        shapeOptions[0] = new IconCell(this, findViewById(R.id.shape_1), (ImageView) findViewById(R.id.shape_1_checkbox),
                R.drawable.shape_1, 0);
        // The tag ties the view to its cell for the shared shapeClickListener.
        shapeOptions[0].view.setTag(shapeOptions[0]);
        shapeOptions[0].view.setOnClickListener(shapeClickListener);
        selectedShape = shapeOptions[0];
        shapeOptions[1] = new IconCell(this, findViewById(R.id.shape_2), (ImageView) findViewById(R.id.shape_2_checkbox),
                R.drawable.shape_2, 1);
        shapeOptions[1].view.setTag(shapeOptions[1]);
        shapeOptions[1].view.setOnClickListener(shapeClickListener);

        shapeOptions[2] = new IconCell(this, findViewById(R.id.shape_3), (ImageView) findViewById(R.id.shape_3_checkbox),
                R.drawable.shape_3, 2);
        shapeOptions[2].view.setTag(shapeOptions[2]);
        shapeOptions[2].view.setOnClickListener(shapeClickListener);
    }

    private void showChooseImageDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        final LayoutInflater factory = LayoutInflater.from(this);
        final View entryView = factory.inflate(R.layout.choose_image_dialog, null);

        (entryView.findViewById(R.id.default_pic)).setOnClickListener(defaultPicListener);
        (entryView.findViewById(R.id.local_pic)).setOnClickListener(localPicListener);

        builder.setView(entryView);
        builder.setTitle(R.string.edit_icon_choose_pic);
        // The cancel button has no listener, so it only dismisses the dialog.
        builder.setNegativeButton(getString(R.string.upgrade_cancel), null);
        chooserDialog = builder.create();
        chooserDialog.show();
    }

    private void showLoadError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setMessage(R.string.edit_icon_cannot_load_image);
        builder.setNegativeButton(R.string.set_desktop_confirm, null);
        builder.create().show();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Any result other than RESULT_OK is ignored here; on success data is expected to carry
        // the picked image's Uri.
        if (resultCode == RESULT_OK) {
            Uri currImageURI = data.getData();
            Log.e(logTag, "onActivityResult  uri=" + currImageURI.toString());

            final ContentResolver cr = getContentResolver();
            try {
                InputStream in = cr.openInputStream(currImageURI);
                Bitmap pic = BitmapFactory.decodeStream(in);
                in.close();
                // decodeStream returns null when the content cannot be decoded as an image, and
                // that case is reported to the user.
                if (pic == null) {
                    showLoadError();
                    return;
                }

                // sourceIcon now holds the picked image at icon size and becomes the base for
                // composition in place of the item's original icon.
                sourceIcon = scaleToScreen(pic, sourceIcon);
                // The return value is dropped because the masked result is drawn straight into the
                // existing resultIcon bitmap, which the view then shows.
                composeIcon(sourceIcon, resultIcon);
                iconView.setImageBitmap(resultIcon);
                iconView.invalidate();
            } catch (IOException e) {
                // A missing or unreadable file is only logged; no dialog is shown.
                Log.e(logTag, "onActivityResult  e=" + e.getMessage());
            }
        }
        // super runs for every result, cancelled ones included.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back_btn:
            finish();
            break;
        case R.id.icon:
            showChooseImageDialog();
            break;
        case R.id.apply_btn:
            // The model field is set before saveWithIcon, so the persisted info carries the new
            // icon.
            appItem.getInfo().icon = resultIcon;
            appItem.setIcon(resultIcon);
            appItem.refresh();
            ItemInfo.saveWithIcon(this, appItem.getInfo());
            StatisticHelper.reportEvent("3D_TOUCH_CHANG_APP_ICON_APPLY");
            finish();
            break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.edit_icon_activity);

        // Order matters: loadSourceIcon supplies sourceIcon and bindViews sets selectedShape, and
        // composeIcon reads both.
        loadSourceIcon();
        bindViews();

        // resultIcon is null here, so composeIcon allocates the icon-size bitmap that later picks
        // are drawn into.
        resultIcon = composeIcon(sourceIcon, resultIcon);
    }

}
