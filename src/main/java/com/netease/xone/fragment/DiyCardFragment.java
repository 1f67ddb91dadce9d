/*
 * Lets the user build a custom card: pick a photo from the camera or gallery, choose one of three
 * templates, edit the card's fields, then save the rendered card to the media store and share it.
 * It runs in two modes. In edit mode the done button saves. Share mode is entered after a
 * successful save; there the same button opens a share dialog, and back returns to editing. The
 * photo path, the card's fields and the template index survive recreation through the
 * instance-state bundle, and a restored photo is decoded only after the card has been laid out.
 * Small package-private listener classes hold this fragment and drive it through its
 * package-visible fields and methods, and the saved flag decides whether done asks for
 * confirmation first.
 */
package com.netease.xone.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.framework.ui.DialogHelper;
import com.netease.image.util.BitmapUtil;
import com.netease.mobidroid.DATracker;
import com.netease.share.ShareType;
import com.netease.stats.TrackEvents;
import com.netease.xone.activity.ActivityShare;
import com.netease.xone.activity.ActivityWBBind;
import com.netease.xone.activity.PhotoPickHelper;
import com.netease.xone.app.XoneApp;
import com.netease.xone.hearthstone.R;
import com.netease.xone.widget.WeChatShareHelper;
import com.netease.xone.widget.diyCard.X2CardView;
import util.DeviceInfo;

import java.io.File;
import java.io.IOException;

import db.store.AccountStore;

public class DiyCardFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Bundle keys for the card state written in onSaveInstanceState and read back in restoreState.
     */
    private static final String KEY_ATTACK = "_key_attack";
    private static final String KEY_BLOOD = "_key_blood";
    private static final String KEY_BLUE = "_key_blue";
    private static final String KEY_DESC = "_key_desc";
    private static final String KEY_ENABLE = "_key_enable";
    private static final String KEY_NAME = "_key_name";
    private static final String KEY_PHOTO = "_key_photo";
    private static final String KEY_TEMP = "_key_temp";

    /**
     * Request codes that onActivityResult uses to tell a camera capture from a gallery pick.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;
    /**
     * Fixed file name in the app cache directory, so each camera capture overwrites the previous
     * one.
     */
    private static final String TMP_PHOTO_NAME = "card_marker_tmp.jpg";

    X2CardView card;

    ImageView photoButton;
    private Button doneButton;
    private Button templateButton;
    LinearLayout templateChooser;
    private LinearLayout templateSuicong;
    private LinearLayout templateWuqi;
    private LinearLayout templateFashu;
    private FrameLayout framePhotoButton;
    private LinearLayout frameTemplateButton;
    private TextView titleView;
    /**
     * The open share dialog, kept so the share handlers can dismiss it; null when none is showing.
     */
    AlertDialog shareDialog;
    /** 分享类型 */
    ShareType shareType;

    /**
     * Template index 0, 1 or 2, matching the three template buttons and passed to
     * card.setTemplate.
     */
    private int selectedTemplate = 0;
    /**
     * The photo is decoded twice, at button size for the thumbnail and at card size for the card,
     * and each bitmap is recycled before loadPhoto replaces it.
     */
    private Bitmap photoBitmap = null;
    Bitmap cardBitmap = null;

    /**
     * Photo source file, set before the camera launches, from a gallery result, or from restored
     * state.
     */
    File photoFile = null;
    /**
     * Set by any card edit or by the first done tap; once true, the done button saves without the
     * confirmation dialog.
     */
    boolean saved = false;
    /**
     * Media-store file path of the last saved card, empty until a save succeeds; both share paths
     * read it.
     */
    private String savedPath = "";
    private boolean hasInit = false;
    /**
     * True in share mode after a successful save; back clears it.
     */
    private boolean sharing = false;
    
    /**
     * Decodes the image at path, shrunk towards width by height, then turns it upright from its
     * EXIF orientation. The sample size is the smaller of the two whole-number ratios, taken after
     * swapping the dimensions for 90 and 270 degree photos: a 4000x3000 photo tagged 90 becomes
     * 3000x4000, and a 300x400 target gives min(10, 10) = 10. width and height must be nonzero or
     * the division throws, so callers need laid-out views.
     */
    private Bitmap decodePhoto(String path, int width, int height) {
        // 先读取图片角度，用于后面旋转
        int rotation = 0;
        // An unreadable EXIF header is only logged and leaves rotation at 0, so the photo is
        // decoded unrotated.
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 
                    ExifInterface.ORIENTATION_NORMAL);
            switch(orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotation = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotation = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotation = 270;
                break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the dimensions, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;
        
        if (rotation == 90 || rotation == 270) {
            imageWidth = options.outHeight;
            imageHeight = options.outWidth;
        }
        
        // When the image is smaller than the target the ratio is 0, and the decoder treats any
        // value below 1 as full size.
        int inSampleSize = Math.min(imageWidth / width, imageHeight / height);
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        options.inPurgeable = true;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (rotation > 0) {
            // 需要旋转
            bitmap = BitmapUtil.rotate(bitmap, rotation);
        }
        return bitmap;
    }

    /**
     * Inserts the bitmap into the MediaStore and reads the new entry's file path into savedPath,
     * which WeChat sharing and ActivityShare use. It then has the media scanner index that file.
     * Any failure is only logged and answers false, and savedPath keeps its previous value.
     */
    private boolean saveBitmapToGallery(Bitmap bmp) {
        try {
            long time = System.currentTimeMillis();
            String baseName = "card_" + time + ".png";
            // insertImage returns the new entry's content URI as a string; the DATA column of that
            // entry gives its file path.
            String uri = MediaStore.Images.Media.insertImage(
                    getActivity().getContentResolver(), bmp, baseName, "");
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cur = getActivity().managedQuery(Uri.parse(uri), projection, null, null, null);
            cur.moveToFirst();
            int column = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            savedPath = cur.getString(column);
            MediaScannerConnection.scanFile(getActivity(), new String[] {savedPath}, null, new MediaScanListener(this));
            Toast.makeText(getActivity(), "已保存到本地相册" + "\n" + savedPath, Toast.LENGTH_SHORT).show();
            return true;
        } catch(Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Applies the saved card fields, or defaults when bundle is null: zero stats, empty name and
     * description, template 0, saved false and done disabled.
     */
    private void restoreState(Bundle bundle) {
        int blood = 0;
        int blue = 0;
        int attack = 0;
        boolean enable = false;
        String name = "";
        String desc = "";
        String photo = null;
        int temp = 0;
        if(bundle != null) {
            blood = bundle.getInt(KEY_BLOOD);
            blue = bundle.getInt(KEY_BLUE);
            attack = bundle.getInt(KEY_ATTACK);
            desc = bundle.getString(KEY_DESC);
            name = bundle.getString(KEY_NAME);
            temp = bundle.getInt(KEY_TEMP);
            enable = bundle.getBoolean(KEY_ENABLE);
            photo = bundle.getString(KEY_PHOTO);
        }
        card.setAttack(attack);
        card.setBlood(blood);
        card.setBlue(blue);
        card.setName(name);
        card.setDesc(desc);
        selectedTemplate = temp;
        // saved comes back as it was, so a restored card that had already been edited skips the
        // confirmation dialog.
        saved = enable;
        card.setTemplate(selectedTemplate);
        doneButton.setEnabled(photo != null ? true : false);
        // The photo is not decoded here because the card and the photo button have no size yet;
        // PhotoLayoutListener decodes it on the first layout pass.
        if (photo != null) {
            photoFile = new File(photo);
            card.getViewTreeObserver().addOnGlobalLayoutListener(new PhotoLayoutListener(this));
        }
    }

    /**
     * Looks up every widget this fragment uses; it must run before restoreState and bindListeners,
     * which read these fields.
     */
    private void bindViews(View view) {
        card = (X2CardView) view.findViewById(R.id.card);
        photoButton = (ImageView) view.findViewById(R.id.btn_photo);
        doneButton = (Button) view.findViewById(R.id.btn_done);
        templateButton = (Button) view.findViewById(R.id.btn_template);
        templateChooser = (LinearLayout) view.findViewById(R.id.template_chooser);
        templateSuicong = (LinearLayout) view.findViewById(R.id.template_suicong);
        templateWuqi = (LinearLayout) view.findViewById(R.id.template_wuqi);
        templateFashu = (LinearLayout) view.findViewById(R.id.template_fashu);
        framePhotoButton = (FrameLayout) view.findViewById(R.id.frame_btn_photo);
        frameTemplateButton = (LinearLayout) view.findViewById(R.id.frame_btn_template);
        titleView = (TextView) view.findViewById(R.id.textView1);
    }

    /**
     * 执行绑定动作
     *
     * @param share
     *            分享类型
     */
    void bindAccount(ShareType share) {
        // A null share type does nothing; otherwise the bind screen opens for that type's code.
        if (share != null) {
            ActivityWBBind.start(this, share.getCode());
        }
    }

    /**
     * Replaces both photo bitmaps from filePath, recycling the old ones first, and enables done.
     * It needs the photo button and the card laid out, since decodePhoto sizes each bitmap to
     * them.
     */
    void loadPhoto(String filePath) {
        if (photoBitmap != null) {
            photoBitmap.recycle();
        }
        photoBitmap = decodePhoto(filePath, photoButton.getWidth(), photoButton.getHeight());
        photoButton.setImageBitmap(photoBitmap);
        if (cardBitmap != null) {
            cardBitmap.recycle();
        }
        cardBitmap = decodePhoto(filePath, card.getWidth(), card.getHeight());
        card.setPhoto(cardBitmap);
        doneButton.setEnabled(true);
    }

    /**
     * Finds the share buttons by resource name; the loop skips 6 and 8, so it binds share4,
     * share5, share7 and share9. Each button gets its own listener carrying the current account
     * ID.
     */
    private void bindShareButtons(View view){
        String accountId = AccountStore.getInstance().getAccountId();
        for(int x=4;x<=9;x++){
            if(x == 6 || x == 8){
                continue;
            }
            String name = "share" + x;
            int id = getResources().getIdentifier(name, "id", getActivity().getPackageName());
            TextView tv = (TextView) view.findViewById(id);
            // The button's number is stored as its tag.
            tv.setTag(x);
            tv.setOnClickListener(new ShareClickListener(this, accountId));
        }
    }

    /**
     * 处理分享
     *
     * @param shareType
     *            分享类型
     */
    void shareCard(ShareType shareType) {
        // 需要调用支持添加文本的分享
        ActivityShare.start(this, shareType.getCode(),
                buildShareText(), savedPath);
    }

    /**
     * 处理分享微信
     */
    final void shareToWechat(boolean circle) {
        String title = getResources().getString(R.string.app_name);
        String text = buildShareText();
        if (DeviceInfo.isHsEdition()) {
        }
        // With no saved file path the helper is not called and the share counts as failed.
        boolean result = false;
        String fileName = savedPath;
        if (!TextUtils.isEmpty(fileName)) {
            result = WeChatShareHelper.getInstance().shareImage(fileName, circle);
        }
        // The dialog is dismissed whatever the result.
        if(shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
        // Each outcome records one share event, labelled with the account name, the chat or circle
        // target, and success or failure.
        if(result){
            if(circle){
                DATracker.getInstance().trackEvent(TrackEvents.SHARE_EVENT, 0, DeviceInfo.formatTrackLabel(AccountStore.getInstance().getAccountName()), getString(R.string.detail_share_wechat_circle), getString(R.string.sucess));
            } else{
                DATracker.getInstance().trackEvent(TrackEvents.SHARE_EVENT, 0, DeviceInfo.formatTrackLabel(AccountStore.getInstance().getAccountName()), getString(R.string.detail_share_wechat), getString(R.string.sucess));
            }
        } else{
            if(circle){
                DATracker.getInstance().trackEvent(TrackEvents.SHARE_EVENT, 0, DeviceInfo.formatTrackLabel(AccountStore.getInstance().getAccountName()), getString(R.string.detail_share_wechat_circle), getString(R.string.failed));
            } else{
                DATracker.getInstance().trackEvent(TrackEvents.SHARE_EVENT, 0, DeviceInfo.formatTrackLabel(AccountStore.getInstance().getAccountName()), getString(R.string.detail_share_wechat), getString(R.string.failed));
            }
        }
    }

    /**
     * The fragment's onClick handles the six buttons. Card edits mark the card as saved, and card
     * taps open the photo menu while no photo is loaded.
     */
    private void bindListeners() {
        photoButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        templateButton.setOnClickListener(this);
        templateFashu.setOnClickListener(this);
        templateSuicong.setOnClickListener(this);
        templateWuqi.setOnClickListener(this);
        card.setOnCardChangeListener(new CardEditListener(this));
        card.setOnCardTapListener(new CardClickListener(this));
    }

    /**
     * After saving, the fragment switches to share mode, so the next done tap opens the share
     * dialog instead of saving again. A failed save stays in edit mode.
     */
    final void saveCard() {
        // card.toBitmap renders the card as it is currently shown.
        if (!saveBitmapToGallery(card.toBitmap())) {
            return;
        }
        setEditMode(false);
        sharing = true;
    }

    /**
     * Clears all three highlights, then highlights the button for selectedTemplate; an index
     * outside 0 to 2 leaves none highlighted.
     */
    private void updateTemplateSelection() {
        templateSuicong.setSelected(false);
        templateWuqi.setSelected(false);
        templateFashu.setSelected(false);
        if (selectedTemplate == 0) {
            templateSuicong.setSelected(true);
        } else if (selectedTemplate == 1) {
            templateWuqi.setSelected(true);
        } else if (selectedTemplate == 2) {
            templateFashu.setSelected(true);
        }
    }

    /**
     * templateButton's selected state doubles as the "chooser open" flag that onClick and
     * onChooserTouch read.
     */
    private void showTemplateChooser() {
        templateChooser.setVisibility(View.VISIBLE);
        templateButton.setSelected(true);
        Animation appear = AnimationUtils.loadAnimation(getActivity(), R.anim.selector_appear);
        templateChooser.startAnimation(appear);
    }

    /**
     * The button is deselected at once, but the chooser stays visible until the disappear
     * animation ends and TemplateChooserAnimationListener hides it.
     */
    private void hideTemplateChooser() {
        templateButton.setSelected(false);
        Animation disappear = AnimationUtils.loadAnimation(getActivity(), R.anim.selector_disappear);
        disappear.setAnimationListener(new TemplateChooserAnimationListener(this));
        templateChooser.startAnimation(disappear);
    }

    /* (non-Javadoc)
     * @see com.netease.xone.fragment.BaseFragment#onBackPressed()
     */
    @Override
    protected void onBackPressed() {
        // In share mode, back returns to editing instead of closing the activity; saved stays
        // true, so the next done tap saves straight away.
        if(sharing) {
            sharing = false;
            setEditMode(true);
        } else {
            getActivity().finish();
        }
    }

    /**
     * Closes the open chooser when a touch lands outside both the chooser and the template button.
     * Both rectangles come from getLocationInWindow and are tested against the event's x and y.
     * With the chooser at (0, 800) and 480 by 200, a touch at (240, 500) misses it; if the touch
     * also misses the button, the chooser hides.
     */
    public void onChooserTouch(MotionEvent event) {
        if (templateButton.isSelected()) {
            int[] location = new int[2];
            templateChooser.getLocationInWindow(location);
            int x1 = location[0] + templateChooser.getWidth();
            int y1 = location[1] + templateChooser.getHeight();
            RectF r1 = new RectF(location[0], location[1], x1, y1);

            // location is reused for the button once r1 has copied the chooser's position.
            templateButton.getLocationInWindow(location);
            int x2 = location[0] + templateButton.getWidth();
            int y2 = location[1] + templateButton.getHeight();
            RectF r2 = new RectF(location[0], location[1], x2, y2);
            if(!r1.contains(event.getX(), event.getY()) && !r2.contains(event.getX(), event.getY())) {
                hideTemplateChooser();
            }
        }
    }

    /**
     * Switches the done label between done and share, and shows or hides the photo and template
     * controls and the title. INVISIBLE keeps their layout space, so the card does not move. The
     * card is disabled in share mode.
     */
    public void setEditMode(boolean isEditMode) {
        if (isEditMode){
            doneButton.setText(R.string.toolbar_done);
            this.framePhotoButton.setVisibility(View.VISIBLE);
            this.frameTemplateButton.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
            card.setEnabled(true);
        } else{
            doneButton.setText(R.string.toolbar_share);
            this.framePhotoButton.setVisibility(View.INVISIBLE);
            this.frameTemplateButton.setVisibility(View.INVISIBLE);       
            titleView.setVisibility(View.INVISIBLE);
            card.setEnabled(false);
        }
    }

    /**
     * Lets the host route a back key press through the same mode logic as onBackPressed.
     */
    public void onBackKey() {
        onBackPressed();
    }

    /**
     * Builds the share message from the card's name and description, treating an empty value or
     * the placeholder string as missing. The description is included only alongside a name, so a
     * description without a name gives the same text as neither. The edition check changes only
     * the ending of the text.
     */
    public String buildShareText(){
        String cardName = card.getName();
        String cardDesc = card.getDesc();
        if(DeviceInfo.isHsEdition()){
            if(TextUtils.isEmpty(cardName) || cardName.equals(getResources().getString(R.string.null_name))){
                if(TextUtils.isEmpty(cardDesc) || cardDesc.equals(getResources().getString(R.string.null_desc))){
                    return "这是我在《炉石传说助手》中自制的炉石卡牌,你也来体验一下吧。"
                    + " http://share.example/hs";
                } else{
                    return "这是我在《炉石传说助手》中自制的炉石卡牌,你也来体验一下吧。"
                    + " http://share.example/hs";
                }
            } else{
                if(TextUtils.isEmpty(cardDesc) || cardDesc.equals(getResources().getString(R.string.null_desc))){
                    return "这是我在《炉石传说助手》中自制的炉石卡牌“" +cardName
                    + "”,你也来体验一下吧。"
                    + " http://share.example/hs";
                } else{
                    return "这是我在《炉石传说助手》中自制的炉石卡牌“" +cardName
                    + "”“" + cardDesc
                    + "”,你也来体验一下吧。"
                    + " http://share.example/hs";
                }
            }
        } else{
            if(TextUtils.isEmpty(cardName) || cardName.equals(getResources().getString(R.string.null_name))){
                if(TextUtils.isEmpty(cardDesc) || cardDesc.equals(getResources().getString(R.string.null_desc))){
                    return "这是我在《炉石传说助手》中自制的炉石卡牌,你也来体验一下吧。"
                    + " http://share.example/";
                } else{
                    return "这是我在《炉石传说助手》中自制的炉石卡牌,你也来体验一下吧。"
                    + " http://share.example/";
                }
            } else{
                if(TextUtils.isEmpty(cardDesc) || cardDesc.equals(getResources().getString(R.string.null_desc))){
                    return "这是我在《炉石传说助手》中自制的炉石卡牌“" +cardName
                    + "”,你也来体验一下吧。"
                    + " http://share.example/";
                } else{
                    return "这是我在《炉石传说助手》中自制的炉石卡牌“" +cardName
                    + "”“" + cardDesc
                    + "”,你也来体验一下吧。"
                    + " http://share.example/";
                }
            }
        }
    }

    /**
     * Inflates the share panel, wires its buttons and keeps the dialog in shareDialog, so
     * whichever share handler runs can dismiss it.
     */
    public void showShareDialog(){
        View sharePanel = View.inflate(getActivity(), R.layout.view_share_card_diy, null);
        bindShareButtons(sharePanel);
        shareDialog = DialogHelper.showDialog(getActivity(), 0, R.string.detail_share_title, -1, -1
                , sharePanel, -1, null);
    }

    // ---------- Overridden Fragment callbacks ---------- //

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // filePath stays null, and nothing loads, for a cancelled result, a null gallery intent, a
        // content URI from another provider, or a query that returns no cursor.
        String filePath = null;
        // The camera wrote to photoFile, which onContextItemSelected set before launching it.
        if(requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
            filePath = photoFile.getAbsolutePath();
        } else if(requestCode == REQUEST_GALLERY && resultCode == Activity.RESULT_OK && intent != null) {
            Uri uri = intent.getData();
            String scheme = uri.getScheme();
            String authority = uri.getAuthority();
            // Media-store content URIs are turned into a file path through the DATA column; other
            // content providers get a toast instead.
            if(scheme.equals(ContentResolver.SCHEME_CONTENT)) {
                if(authority.equals(MediaStore.AUTHORITY)) {
                    String[] column = {MediaStore.Images.Media.DATA};
                    Cursor cur = getActivity().getContentResolver().query(uri, column, null, null, null);
                    if(cur != null) {
                        cur.moveToFirst();
                        filePath = cur.getString(cur.getColumnIndex(column[0]));
                        cur.close();
                        photoFile = new File(filePath);
                    }
                } else {
                    showToast("请选择本地相册图片");
                }
            } else if(scheme.equals(ContentResolver.SCHEME_FILE)) {
                // A file URI already carries the path.
                filePath = uri.getPath();
                photoFile = new File(filePath);
            }
        }
        if(filePath != null) {
            loadPhoto(filePath);
        }
        // super runs for every request code, whether or not a photo was loaded.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    // ---------- end ---------- //

    // ---------- View.OnClickListener callbacks ---------- //

    @Override
    public void onClick(View view) {
        if (view == photoButton) {
            photoButton.showContextMenu();
        } else if (view == doneButton) {
            // In share mode, done opens the share dialog instead of saving again.
            if(sharing) {
                showShareDialog();
            } else {
                // Once saved is true, after an edit or an earlier confirmation, done saves at
                // once; otherwise it asks first.
                if (saved) {
                    saveCard();
                } else {
                    // saved is set before the dialog shows, so even after cancel the next done tap
                    // saves without asking.
                    saved = true;
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(R.string.dialog_title_save_comfirm);
                    builder.setMessage(R.string.dialog_message_save_comfirm);
                    builder.setPositiveButton(R.string.dialog_button_ok, new SaveConfirmListener(this));
                    builder.setNegativeButton(R.string.dialog_button_cancel, null);
                    builder.create().show();
                }
            }
        } else if (view == templateButton) {
            if (templateButton.isSelected()) {
                hideTemplateChooser();
            } else {
                updateTemplateSelection();
                showTemplateChooser();
            }
        } else if (view == templateSuicong) {
            // Template picks apply to the card at once and leave the chooser open.
            selectedTemplate = 0;
            updateTemplateSelection();
            card.setTemplate(selectedTemplate);
        } else if (view == templateWuqi) {
            selectedTemplate = 1;
            updateTemplateSelection();
            card.setTemplate(selectedTemplate);
        } else if (view == templateFashu) {
            selectedTemplate = 2;
            updateTemplateSelection();
            card.setTemplate(selectedTemplate);
        }
    }

    // ---------- end ---------- //

    // ---------- Overridden Fragment callbacks ---------- //

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.from_camera:
            // The cache directory is created if needed; photoFile is set before launching, so
            // onActivityResult can read the capture from it.
            String cacheDir = XoneApp.getInstance().getCacheDir().toString() + File.separator;
            if(!new File(cacheDir).exists()){
            	new File(cacheDir).mkdirs();
            }
            photoFile = new File(cacheDir , TMP_PHOTO_NAME);
            PhotoPickHelper.takePhoto(this, photoFile.getAbsolutePath(), REQUEST_CAMERA);
            break;
        case R.id.from_gallery:
            PhotoPickHelper.pickFromGallery(this, REQUEST_GALLERY);
            break;
        default:
            break;
        }
        // super still receives the item after it is handled here.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The WeChat helper is set up here and unregistered in onDestroy.
        WeChatShareHelper.getInstance().init(getActivity());
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnCreateContextMenuListener#onCreateContextMenu(android.view.ContextMenu,
     * android.view.View, android.view.ContextMenu.ContextMenuInfo)
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Only the photo button gets the camera and gallery menu.
        if (v == photoButton) {
            getActivity().getMenuInflater().inflate(R.menu.select_photo, menu);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.activity_diycard, container, false /* attachToRoot */);
        // bindViews must run first, since restoreState and bindListeners use the bound views.
        bindViews(view);
        restoreState(savedInstanceState);
        bindListeners();
        // Registering is what lets photoButton.showContextMenu open the photo source menu.
        registerForContextMenu(photoButton);  	
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WeChatShareHelper.getInstance().unregister();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_ATTACK, card.getAttack());
        outState.putInt(KEY_BLOOD, card.getBlood());
        outState.putInt(KEY_BLUE, card.getBlue());
        outState.putString(KEY_DESC, card.getDesc());
        outState.putString(KEY_NAME, card.getName());
        outState.putInt(KEY_TEMP, selectedTemplate);
        // restoreState loads this into saved; the done button follows the photo path.
        outState.putBoolean(KEY_ENABLE, saved);
        // The photo path is stored only when a photo was chosen; restoreState uses its presence to
        // enable done and reload the photo.
        if (photoFile != null) {
            outState.putString(KEY_PHOTO, photoFile.getAbsolutePath());
        }
    }

	// ---------- end ---------- //

}
