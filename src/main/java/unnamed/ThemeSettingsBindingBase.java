/*
 * Holds the views of the theme settings panel as the generated binding hands them to the
 * constructor, and gives them second names by section: theme, brightness, alignment and scroll. A
 * subclass inflates the layout and passes each view in; ReaderThemeSelectorDialog then reaches the
 * buttons through the getters rather than the letter-named fields.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.view.BrightnessAdjustmentView;
import com.belroto.meb.view.RoundRectButton;

/**
 * Data binding base of ThemeSettingsBinding: its views and variables.
 */
public abstract class ThemeSettingsBindingBase extends ViewDataBinding {
    /**
     * These are the three alignment buttons, as the getters below map them: buttonC is original
     * alignment, buttonB is start and buttonA is justify.
     */
    public final RoundRectButton buttonA;
    public final RoundRectButton buttonB;
    public final RoundRectButton buttonC;
    public final LinearLayout alignmentSelectorLayout;
    public final TextView alignmentTextView;
    public final LinearLayout brightnessAdjustmentLayout;
    public final BrightnessAdjustmentView brightnessAdjustmentView;
    public final TextView brightnessTextView;
    /**
     * The horizontal scroll button; buttonL, further down, is the vertical one.
     */
    public final RoundRectButton buttonI;
    /**
     * getScrollSectionView returns this layout as the scroll section.
     */
    public final LinearLayout overlayContainer;
    public final TextView scrollModeTextView;
    public final RoundRectButton buttonL;
    /**
     * buttonM, buttonN and buttonO are the night, dark and normal theme buttons, per
     * getNightThemeButton, getDarkThemeButton and getNormalThemeButton.
     */
    public final RoundRectButton buttonM;
    public final RoundRectButton buttonN;
    public final RoundRectButton buttonO;
    public final LinearLayout themeSelectorLayout;
    /**
     * The sepia theme button (getSepiaThemeButton).
     */
    public final RoundRectButton pageToggleViewA;
    public final TextView themeTextView;

    /**
     * Stores each view the subclass gives and looks none up, so a null argument stays null in its
     * field and in its getter.
     */
    public ThemeSettingsBindingBase(Object bindingComponent, View root, int localFieldCount, RoundRectButton buttonA, RoundRectButton buttonB, RoundRectButton buttonC, LinearLayout alignmentSelectorLayout, TextView alignmentTextView, LinearLayout brightnessAdjustmentLayout, BrightnessAdjustmentView brightnessAdjustmentView, TextView brightnessTextView, RoundRectButton buttonI, LinearLayout overlayContainer, TextView scrollModeTextView, RoundRectButton buttonL, RoundRectButton buttonM, RoundRectButton buttonN, RoundRectButton buttonO, LinearLayout themeSelectorLayout, RoundRectButton pageToggleViewA, TextView themeTextView) {
        super(bindingComponent, root, localFieldCount);
        this.buttonA = buttonA;
        this.buttonB = buttonB;
        this.buttonC = buttonC;
        this.alignmentSelectorLayout = alignmentSelectorLayout;
        this.alignmentTextView = alignmentTextView;
        this.brightnessAdjustmentLayout = brightnessAdjustmentLayout;
        this.brightnessAdjustmentView = brightnessAdjustmentView;
        this.brightnessTextView = brightnessTextView;
        this.buttonI = buttonI;
        this.overlayContainer = overlayContainer;
        this.scrollModeTextView = scrollModeTextView;
        this.buttonL = buttonL;
        this.buttonM = buttonM;
        this.buttonN = buttonN;
        this.buttonO = buttonO;
        this.themeSelectorLayout = themeSelectorLayout;
        this.pageToggleViewA = pageToggleViewA;
        this.themeTextView = themeTextView;
    }

    // The names ReaderThemeSelectorDialog reads the views by.
    public RoundRectButton getNormalThemeButton() { return buttonO; }
    public RoundRectButton getSepiaThemeButton() { return pageToggleViewA; }
    public RoundRectButton getDarkThemeButton() { return buttonN; }
    public RoundRectButton getNightThemeButton() { return buttonM; }
    public RoundRectButton getAlignmentOriginalButton() { return buttonC; }
    public RoundRectButton getAlignmentStartButton() { return buttonB; }
    public RoundRectButton getAlignmentJustifyButton() { return buttonA; }
    public RoundRectButton getScrollVerticalButton() { return buttonL; }
    public RoundRectButton getScrollHorizontalButton() { return buttonI; }
    public LinearLayout getThemeSectionView() { return themeSelectorLayout; }
    public TextView getThemeSectionTitle() { return themeTextView; }
    /**
     * The brightness section exposes only its title here; brightnessAdjustmentLayout and
     * brightnessAdjustmentView are reached through their fields.
     */
    public TextView getBrightnessSectionTitle() { return brightnessTextView; }
    /**
     * getAlignmentSectionView and getAlignmentTopLayout both return alignmentSelectorLayout, the
     * same view object.
     */
    public LinearLayout getAlignmentSectionView() { return alignmentSelectorLayout; }
    public TextView getAlignmentSectionTitle() { return alignmentTextView; }
    public LinearLayout getAlignmentTopLayout() { return alignmentSelectorLayout; }
    /**
     * The scroll section is overlayContainer, and scrollModeTextView is its title.
     */
    public LinearLayout getScrollSectionView() { return overlayContainer; }
    public TextView getScrollSectionTitle() { return scrollModeTextView; }
}
