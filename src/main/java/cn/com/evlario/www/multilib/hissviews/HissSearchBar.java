/*
 * Search bar view with two states: an idle state showing a hint layout, and an editing state
 * showing the search, clear and cancel buttons. Focus on the text field enters editing state,
 * copies the hint text into the field and opens the keyboard. The cancel button returns to idle.
 * The IME search action or Enter hides the keyboard and reports onSearch. All events go out
 * through one optional OnSearchActionListener. Only the two-argument constructor, used for XML
 * inflation, builds the child views that the other methods use.
 */
package cn.com.evlario.www.multilib.hissviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.evlario.www.multilib.R;
import cn.com.evlario.www.multilib.utils.KeyboardUtils;
import cn.com.evlario.www.multilib.utils.TextViewUtils;

public class HissSearchBar extends RelativeLayout {

    private OnSearchActionListener searchAction;

    private RelativeLayout rootLayout;

    private TextView searchButton;

    private EditText editText;

    /**
     * Hint shown inside the field while editing; taken from the layout's hint label at
     * construction and replaced by setHintText.
     */
    private String hintText = "";

    private TextView clearButton;

    private TextView cancelButton;

    private LinearLayout hintLayout;

    private TextView hintIcon;

    private TextView hintTextView;

    /**
     * Kept only for the KeyboardUtils calls; set only by the two-argument constructor.
     */
    private Context context;

    public HissSearchBar(Context context) {
        super(context);
    }

    public HissSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // With attachToRoot true, inflate returns this view itself, so retView lookups search this
        // bar's children.
        View retView = LayoutInflater.from(context).inflate(R.layout.layout_hiss_search_bar, this, true);
        //root layout
        rootLayout = retView.findViewById(R.id.id_searchbar_root);
        rootLayout.setFocusable(true);

        searchButton = retView.findViewById(R.id.id_searchbar_search);


        //et
        editText = retView.findViewById(R.id.id_searchbar_et);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
                // Catches both the soft keyboard's search action and a hardware Enter key; event
                // is null for IME actions, hence the null check before reading its key code.
                if (keyCode == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    //搜索，关闭软键盘
                    KeyboardUtils.hideKeyboard(HissSearchBar.this.context, HissSearchBar.this.editText);
                    if (HissSearchBar.this.searchAction != null) {
                        HissSearchBar.this.searchAction.onSearch();
                    }
                    // Returning true consumes the action, so the keyboard's default handling does
                    // not also run.
                    return true;
                }
                return false;
            }
        });
        // This listener uses hintLayout, clearButton and cancelButton, which are assigned further
        // down; it works only because focus changes arrive after the constructor finishes.
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    //open keyboard
                    KeyboardUtils.showKeyboard(HissSearchBar.this.context, HissSearchBar.this.editText);
                    hintLayout.setVisibility(GONE);
                    //set hint to et
                    editText.setHint(hintText);
                    searchButton.setVisibility(VISIBLE);
                    clearButton.setVisibility(VISIBLE);
                    cancelButton.setVisibility(VISIBLE);
                    if (HissSearchBar.this.searchAction != null) {
                        HissSearchBar.this.searchAction.onFocusGained();
                    }
                } else {
                    if (HissSearchBar.this.searchAction != null) {
                        HissSearchBar.this.searchAction.onFocusLost();
                    }
                }
            }
        });

        //clear
        clearButton = retView.findViewById(R.id.id_searchbar_clear);
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text does not touch focus, so the bar stays in editing state.
                HissSearchBar.this.editText.setText("");
            }
        });

        //cancel
        cancelButton = retView.findViewById(R.id.id_searchbar_cancel);
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //cancel action
                resetSearchBar();

                // The listener hears onCancel after the reset, and after onFocusLost if the field
                // was focused.
                if (HissSearchBar.this.searchAction != null) {
                    HissSearchBar.this.searchAction.onCancel();
                }
            }
        });

        //hint layout
        hintLayout = retView.findViewById(R.id.id_searchbar_hint_lo);
        hintIcon = retView.findViewById(R.id.id_searchbar_hint_icon);
        hintTextView = retView.findViewById(R.id.id_searchbar_hint_tv);
        // Needs every button already looked up, so it runs after all findViewById calls; the bar
        // starts idle.
        showHintLayout();

        hintText = hintTextView.getText().toString();

        TextViewUtils.applyIconFont(searchButton);
        TextViewUtils.applyIconFont(clearButton);
        TextViewUtils.applyIconFont(hintIcon);

    }

    public HissSearchBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Enters idle state; unlike resetSearchBar it leaves focus, text and keyboard as they are.
     */
    private void showHintLayout() {
        hintLayout.setVisibility(VISIBLE);
        searchButton.setVisibility(GONE);
        clearButton.setVisibility(GONE);
        cancelButton.setVisibility(GONE);
    }

    /**
     * Returns to idle state. clearFocus runs first: if the field was focused, the focus listener
     * fires with hasFocus false and reports onFocusLost before the views change. The field hint is
     * emptied so nothing shows beneath the hint layout.
     */
    private void resetSearchBar() {
        editText.clearFocus();

        hintLayout.setVisibility(VISIBLE);
        editText.setHint("");
        editText.setText("");
        searchButton.setVisibility(GONE);
        clearButton.setVisibility(GONE);
        cancelButton.setVisibility(GONE);

        KeyboardUtils.hideKeyboard(this.context, this.editText);
    }

    public interface OnSearchActionListener {
        void onSearch();

        void onCancel();

        void onFocusGained();

        void onFocusLost();
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * Updates the idle label now; if the field is already focused, its own hint changes only on
     * the next focus gain.
     */
    public void setHintText(String hint) {
        hintTextView.setText(hint);
        hintText = hint;
    }

    /**
     * Pass null to stop callbacks; each callback site checks for null.
     */
    public void setOnSearchAction(OnSearchActionListener action) {
        searchAction = action;
    }
}
