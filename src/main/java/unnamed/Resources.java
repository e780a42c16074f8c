package unnamed;

/**
 * Generated resource identifiers.
 */
public final class Resources
{

  /**
   * Dimension resource ids. Each field is a compile-time constant, so compiled callers carry their
   * own copy of the number. Changing a value here has no effect on code that is not rebuilt with
   * it.
   */
  public static final class Dimen
  {
    /**
     * Resources are fetched by these numbers, not by the field names. Renaming a field only
     * affects source. Changing a value makes every lookup through it resolve to a different
     * resource.
     */
    public static final int compat_button_inset_horizontal_material = 2131034114;
    public static final int compat_button_inset_vertical_material = 2131034115;
    public static final int compat_button_padding_horizontal_material = 2131034116;
    public static final int compat_button_padding_vertical_material = 2131034117;
    public static final int compat_control_corner_material = 2131034118;
    /**
     * The three fastscroll sizes are distinct entries. Keep each name bound to its own value, or a
     * lookup for one size returns another.
     */
    public static final int fastscroll_default_thickness = 2131034120;
    public static final int fastscroll_margin = 2131034121;
    public static final int fastscroll_minimum_range = 2131034122;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131034123;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131034124;
    public static final int item_touch_helper_swipe_escape_velocity = 2131034125;
    /**
     * The notification dimensions form one ascending run. A value that collides with another field
     * makes two names resolve to the same resource.
     */
    public static final int notification_action_icon_size = 2131034219;
    public static final int notification_action_text_size = 2131034220;
    public static final int notification_big_circle_margin = 2131034221;
    public static final int notification_content_margin_start = 2131034222;
    public static final int notification_large_icon_height = 2131034223;
    public static final int notification_large_icon_width = 2131034224;
    public static final int notification_main_column_padding_top = 2131034225;
    public static final int notification_media_narrow_margin = 2131034226;
    public static final int notification_right_icon_size = 2131034227;
    public static final int notification_right_side_padding_top = 2131034228;
    public static final int notification_small_icon_background_padding = 2131034229;
    public static final int notification_small_icon_size_as_large = 2131034230;
    public static final int notification_subtext_size = 2131034231;
    public static final int notification_top_pad = 2131034232;
    public static final int notification_top_pad_large_text = 2131034233;
  }

  /**
   * View and tag ids. Because they are constant ints, they can be used as switch case labels. Two
   * fields sharing a value would then fail to compile in the same switch, so the values must stay
   * distinct.
   */
  public static final class Id
  {
    public static final int action_container = 2131165184;
    public static final int action_divider = 2131165185;
    public static final int action_image = 2131165186;
    public static final int action_text = 2131165187;
    public static final int actions = 2131165188;
    /**
     * Ids such as async, blocking and forever are plain numbers like the rest. Nothing in this
     * class ties them to behaviour.
     */
    public static final int async = 2131165195;
    public static final int blocking = 2131165196;
    public static final int chronometer = 2131165209;
    public static final int forever = 2131165211;
    public static final int icon = 2131165212;
    public static final int icon_group = 2131165213;
    public static final int info = 2131165214;
    public static final int italic = 2131165215;
    public static final int item_touch_helper_previous_elevation = 2131165216;
    public static final int line1 = 2131165293;
    public static final int line3 = 2131165294;
    public static final int normal = 2131165297;
    public static final int notification_background = 2131165298;
    public static final int notification_main_column = 2131165299;
    public static final int notification_main_column_container = 2131165300;
    public static final int right_icon = 2131165301;
    public static final int right_side = 2131165302;
    public static final int tag_transition_group = 2131165306;
    public static final int text = 2131165307;
    public static final int text2 = 2131165308;
    public static final int time = 2131165309;
    public static final int title = 2131165310;
  }

  /**
   * Each int[] lists attribute ids, and the int fields after it are positions in that array, used
   * to read the matching entry of the typed values. The two must move together: reordering an
   * array silently shifts every offset. For example, FontFamilyFont_android_fontStyle is 2 because
   * android.R.attr.fontStyle is the third entry. FontFamilyFont_font is 3, a separate entry from
   * android font at 0. RecyclerView has 11 entries, so its valid offsets are 0 to 10. In each
   * array that uses them, the framework attributes come first.
   */
  public static final class Styleable
  {
    /** Attributes of the FontFamily styleable. */
    public static final int[] FontFamily = {
        2130837510, 2130837511,
        2130837512, 2130837513,
        2130837514, 2130837515
    };
    /**
     * <p>This symbol is the offset where the {@code fontProviderAuthority}
     * attribute's value can be found in the {@link #FontFamily} array.
     */
    public static final int FontFamily_fontProviderAuthority = 0;
    /**
     * <p>This symbol is the offset where the {@code fontProviderCerts}
     * attribute's value can be found in the {@link #FontFamily} array.
     */
    public static final int FontFamily_fontProviderCerts = 1;
    /**
     * <p>This symbol is the offset where the {@code fontProviderFetchStrategy}
     * attribute's value can be found in the {@link #FontFamily} array.
     */
    public static final int FontFamily_fontProviderFetchStrategy = 2;
    /**
     * <p>This symbol is the offset where the {@code fontProviderFetchTimeout}
     * attribute's value can be found in the {@link #FontFamily} array.
     */
    public static final int FontFamily_fontProviderFetchTimeout = 3;
    /**
     * <p>This symbol is the offset where the {@code fontProviderPackage}
     * attribute's value can be found in the {@link #FontFamily} array.
     */
    public static final int FontFamily_fontProviderPackage = 4;
    /**
     * <p>This symbol is the offset where the {@code fontProviderQuery}
     * attribute's value can be found in the {@link #FontFamily} array.
     */
    public static final int FontFamily_fontProviderQuery = 5;
    /** Attributes of the FontFamilyFont styleable. */
    public static final int[] FontFamilyFont = {
        android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle, 2130837509, 2130837516,
        2130837517
    };
    /**
     * <p>This symbol is the offset where the {@link android.R.attr#font}
     * attribute's value can be found in the {@link #FontFamilyFont} array.
     *
     * @attr name android:font
     */
    public static final int FontFamilyFont_android_font = 0;
    /**
     * <p>This symbol is the offset where the {@link android.R.attr#fontStyle}
     * attribute's value can be found in the {@link #FontFamilyFont} array.
     *
     * @attr name android:fontStyle
     */
    public static final int FontFamilyFont_android_fontStyle = 2;
    /**
     * <p>This symbol is the offset where the {@link android.R.attr#fontWeight}
     * attribute's value can be found in the {@link #FontFamilyFont} array.
     *
     * @attr name android:fontWeight
     */
    public static final int FontFamilyFont_android_fontWeight = 1;
    /**
     * <p>This symbol is the offset where the {@code font}
     * attribute's value can be found in the {@link #FontFamilyFont} array.
     */
    public static final int FontFamilyFont_font = 3;
    /**
     * <p>This symbol is the offset where the {@code fontStyle}
     * attribute's value can be found in the {@link #FontFamilyFont} array.
     */
    public static final int FontFamilyFont_fontStyle = 4;
    /**
     * <p>This symbol is the offset where the {@code fontWeight}
     * attribute's value can be found in the {@link #FontFamilyFont} array.
     */
    public static final int FontFamilyFont_fontWeight = 5;
    /** Attributes of the RecyclerView styleable. */
    public static final int[] RecyclerView = {
        android.R.attr.orientation, android.R.attr.descendantFocusability, 2130837504,
        2130837505, 2130837506,
        2130837507, 2130837508,
        2130837518, 2130837523, 2130837524,
        2130837525
    };
    /**
     * <p>This symbol is the offset where the {@link android.R.attr#descendantFocusability}
     * attribute's value can be found in the {@link #RecyclerView} array.
     *
     * @attr name android:descendantFocusability
     */
    public static final int RecyclerView_android_descendantFocusability = 1;
    /**
     * <p>This symbol is the offset where the {@link android.R.attr#orientation}
     * attribute's value can be found in the {@link #RecyclerView} array.
     *
     * @attr name android:orientation
     */
    public static final int RecyclerView_android_orientation = 0;
    /**
     * <p>This symbol is the offset where the {@code fastScrollEnabled}
     * attribute's value can be found in the {@link #RecyclerView} array.
     */
    public static final int RecyclerView_fastScrollEnabled = 2;
    /**
     * <p>This symbol is the offset where the {@code fastScrollHorizontalThumbDrawable}
     * attribute's value can be found in the {@link #RecyclerView} array.
     */
    public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
    /**
     * <p>This symbol is the offset where the {@code fastScrollHorizontalTrackDrawable}
     * attribute's value can be found in the {@link #RecyclerView} array.
     */
    public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
    /**
     * <p>This symbol is the offset where the {@code fastScrollVerticalThumbDrawable}
     * attribute's value can be found in the {@link #RecyclerView} array.
     */
    public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
    /**
     * <p>This symbol is the offset where the {@code fastScrollVerticalTrackDrawable}
     * attribute's value can be found in the {@link #RecyclerView} array.
     */
    public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
    /**
     * <p>This symbol is the offset where the {@code layoutManager}
     * attribute's value can be found in the {@link #RecyclerView} array.
     */
    public static final int RecyclerView_layoutManager = 7;
    /**
     * <p>This symbol is the offset where the {@code reverseLayout}
     * attribute's value can be found in the {@link #RecyclerView} array.
     */
    public static final int RecyclerView_reverseLayout = 8;
    /**
     * <p>This symbol is the offset where the {@code spanCount}
     * attribute's value can be found in the {@link #RecyclerView} array.
     */
    public static final int RecyclerView_spanCount = 9;
    /**
     * <p>This symbol is the offset where the {@code stackFromEnd}
     * attribute's value can be found in the {@link #RecyclerView} array.
     */
    public static final int RecyclerView_stackFromEnd = 10;
  }
}
