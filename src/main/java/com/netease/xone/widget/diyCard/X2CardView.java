/*
 * Inflates the card layout into itself, wires all six child views to one click handler and keeps
 * the name, description and numbers in fields apart from what the views display. onClick forwards
 * photo taps to the tap listener and opens an edit dialog for any text; confirming passes the
 * value to applyEdit, which routes it to the right setter and then tells the change listener.
 * setTemplate swaps the frame, the name path and the visibility of the attack and blood views;
 * toBitmap renders the card as displayed.
 */
package com.netease.xone.widget.diyCard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.xone.hearthstone.R;

/**
 * A card being made: a photo that can be zoomed and moved (TouchImageView) under the frame of one
 * of three templates (0 minion, 1 weapon, 2 spell), a name drawn along the template's path
 * (TextViewInPath), a description and the cost, attack and health numbers (a spell has no attack
 * or health). While enabled (edit mode) a tap on a text opens an edit box, and each edit is told
 * to the OnCardChangeListener; a tap on the photo is told to the OnCardTapListener.
 */
public class X2CardView extends FrameLayout implements View.OnClickListener {
    /**
     * Indexed by template number, as is NAME_PATHS; a number outside 0 to 2 throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final int[] TEMPLATES = {R.drawable.card_template_suicong,
            R.drawable.card_template_wuqi, R.drawable.card_template_fashu};
    /** TextViewInPath's path mode for the name: a wave on a minion, straight on a weapon, an arc on a spell. */
    private static final int[] NAME_PATHS = {2, 0, 1};
    /**
     * Bounds handed to the photo view's zoom.
     */
    private static final float MIN_SCALE = 0.2f;
    private static final float MAX_SCALE = 4f;

    private final TouchImageView photoView;
    private final ImageView frameView;
    private final TextViewInPath nameView;
    private final TextView descView;
    private final TextView blueView;
    private final TextView attackView;
    private final TextView bloodView;

    /**
     * Raw text as set, never null; the view may show a hint instead, so getName returns an empty
     * string, not the hint.
     */
    private String name = "";
    private String desc = "";
    private int blue;
    private int attack;
    private int blood;
    private OnCardChangeListener changeListener;
    private OnCardTapListener tapListener;

    public X2CardView(Context context) {
        this(context, null);
    }

    public X2CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true adds the layout's views to this frame, so the findViewById calls below
        // find them.
        LayoutInflater.from(context).inflate(R.layout.view_x2_card, this, true);
        photoView = (TouchImageView) findViewById(R.id.card_photo);
        frameView = (ImageView) findViewById(R.id.card_frame);
        nameView = (TextViewInPath) findViewById(R.id.card_name);
        descView = (TextView) findViewById(R.id.card_desc);
        blueView = (TextView) findViewById(R.id.card_blue);
        attackView = (TextView) findViewById(R.id.card_attack);
        bloodView = (TextView) findViewById(R.id.card_blood);
        photoView.setMinScale(MIN_SCALE);
        photoView.setMaxScale(MAX_SCALE);
        // One listener for all six; onClick tells them apart by identity.
        View[] clickable = {photoView, nameView, descView, blueView, attackView, bloodView};
        for (View v : clickable) {
            v.setOnClickListener(this);
        }
        // Fills every field so the hints, zeros and minion template show before any setter is
        // called.
        setName(name);
        setDesc(desc);
        setBlue(0);
        setAttack(0);
        setBlood(0);
        setTemplate(0);
    }

    public void setOnCardChangeListener(OnCardChangeListener listener) {
        changeListener = listener;
    }

    public void setOnCardTapListener(OnCardTapListener listener) {
        tapListener = listener;
    }

    /** The photo, fitted into the photo area (again, if the card is already laid out). */
    public void setPhoto(Bitmap bitmap) {
        photoView.setImageBitmap(bitmap);
        // Before the first layout the width is 0 and fitImage is skipped.
        if (photoView.getWidth() > 0) {
            photoView.fitImage();
        }
    }

    public void setTemplate(int template) {
        frameView.setImageResource(TEMPLATES[template]);
        nameView.setPathMode(NAME_PATHS[template]);
        // INVISIBLE rather than GONE, so the hidden numbers keep their place in the layout.
        int numbers = template == 2 ? View.INVISIBLE : View.VISIBLE;
        attackView.setVisibility(numbers);
        bloodView.setVisibility(numbers);
    }

    /** An empty name shows the null_name hint. */
    public void setName(String name) {
        this.name = name == null ? "" : name;
        nameView.setText(TextUtils.isEmpty(this.name) ? getContext().getString(R.string.null_name) : this.name);
    }

    public String getName() {
        return name;
    }

    /** An empty description shows the null_desc hint. */
    public void setDesc(String desc) {
        this.desc = desc == null ? "" : desc;
        descView.setText(TextUtils.isEmpty(this.desc) ? getContext().getString(R.string.null_desc) : this.desc);
    }

    public String getDesc() {
        return desc;
    }

    /**
     * No range check here; through the edit dialog the value has at most two digits.
     */
    public void setBlue(int blue) {
        this.blue = blue;
        blueView.setText(String.valueOf(blue));
    }

    public int getBlue() {
        return blue;
    }

    public void setAttack(int attack) {
        this.attack = attack;
        attackView.setText(String.valueOf(attack));
    }

    public int getAttack() {
        return attack;
    }

    public void setBlood(int blood) {
        this.blood = blood;
        bloodView.setText(String.valueOf(blood));
    }

    public int getBlood() {
        return blood;
    }

    /** Edit mode: the photo takes gestures and the texts can be edited. */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Reaches direct children only; disabled text views take no clicks, so their edit dialogs
        // open only in edit mode.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setEnabled(enabled);
        }
    }

    /** The card as it is shown. */
    public Bitmap toBitmap() {
        // Needs the card laid out: a zero width or height makes createBitmap throw. At 4 bytes a
        // pixel, 600 by 800 takes 1,920,000 bytes.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    public void onClick(View v) {
        // The photo opens no dialog; only the tap listener hears of it.
        if (v == photoView) {
            if (tapListener != null) {
                tapListener.onCardTap(this);
            }
            return;
        }
        final boolean text = v == nameView || v == descView;
        final EditText input = new EditText(getContext());
        // Number fields get a numeric keyboard and at most 2 characters, so 0 to 99.
        if (!text) {
            input.setInputType(InputType.TYPE_CLASS_NUMBER);
            input.setFilters(new InputFilter[] {new InputFilter.LengthFilter(2)});
        }
        // Name and description start from the stored text, so an empty one shows empty rather than
        // the hint; numbers start from the shown text.
        input.setText(v == nameView ? name : v == descView ? desc : ((TextView) v).getText());
        final View field = v;
        new AlertDialog.Builder(getContext()).setView(input)
                .setPositiveButton(R.string.dialog_button_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        applyEdit(field, input.getText().toString());
                    }
                }).setNegativeButton(R.string.dialog_button_cancel, null).show();
    }

    void applyEdit(View field, String value) {
        if (field == nameView) {
            setName(value);
        } else if (field == descView) {
            setDesc(value);
        } else {
            // An empty entry becomes 0, and 07 becomes 7.
            int number = TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value);
            if (field == blueView) {
                setBlue(number);
            } else if (field == attackView) {
                setAttack(number);
            } else {
                // Only bloodView reaches this branch: the photo returns early in onClick and the
                // other fields are matched above.
                setBlood(number);
            }
        }
        // Runs after the value is shown, even when it is unchanged.
        if (changeListener != null) {
            changeListener.onCardChanged();
        }
    }
}
