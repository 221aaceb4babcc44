/*
 * Maps Android data-binding layouts to their binding classes through two lookups over constants.
 * getLayoutId turns a root view's tag string of the form "layout/<name>_0" into the matching
 * R.layout id, or 0 when the tag is null or unknown. getDataBinder switches on those same R.layout
 * constants and hands the view and the optional DataBindingComponent to the static bind method of
 * the one binding class for that layout. The view-array overload of getDataBinder and any unlisted
 * id yield null. convertBrIdToString resolves a numeric binding-variable id through a static key
 * table, and no method reads or writes instance state.
 */
package android.databinding;

import android.view.View;

import com.zensatro.mytown.R;
import com.zensatro.mytown.databinding.ActivityAboutUsBinding;
import com.zensatro.mytown.databinding.ActivityAllClassifyBinding;
import com.zensatro.mytown.databinding.ActivityBusBinding;
import com.zensatro.mytown.databinding.ActivityBusDetailsBinding;
import com.zensatro.mytown.databinding.ActivityBuyBinding;
import com.zensatro.mytown.databinding.ActivityCategoryBinding;
import com.zensatro.mytown.databinding.ActivityChangePasswordBinding;
import com.zensatro.mytown.databinding.ActivityDynamicDetailsBinding;
import com.zensatro.mytown.databinding.ActivityGoodsDetailsBinding;
import com.zensatro.mytown.databinding.ActivityGraphicDetailsBinding;
import com.zensatro.mytown.databinding.ActivityGuidePageBinding;
import com.zensatro.mytown.databinding.ActivityHeadlineBinding;
import com.zensatro.mytown.databinding.ActivityHeadlineDetailsBinding;
import com.zensatro.mytown.databinding.ActivityHotServeBinding;
import com.zensatro.mytown.databinding.ActivityIdeaBinding;
import com.zensatro.mytown.databinding.ActivityImageDetailsBinding;
import com.zensatro.mytown.databinding.ActivityImageListBinding;
import com.zensatro.mytown.databinding.ActivityInfoDetailsBinding;
import com.zensatro.mytown.databinding.ActivityInfoListBinding;
import com.zensatro.mytown.databinding.ActivityInquiryDetailsBinding;
import com.zensatro.mytown.databinding.ActivityInstructionsBinding;
import com.zensatro.mytown.databinding.ActivityLoginBinding;
import com.zensatro.mytown.databinding.ActivityMainBinding;
import com.zensatro.mytown.databinding.ActivityMessageBinding;
import com.zensatro.mytown.databinding.ActivityMoreBinding;
import com.zensatro.mytown.databinding.ActivityMyReleaseBinding;
import com.zensatro.mytown.databinding.ActivityPayImageListBinding;
import com.zensatro.mytown.databinding.ActivityPostDynamicBinding;
import com.zensatro.mytown.databinding.ActivityPostInfoBinding;
import com.zensatro.mytown.databinding.ActivityRegisterBinding;
import com.zensatro.mytown.databinding.ActivitySearchBinding;
import com.zensatro.mytown.databinding.ActivitySettingsBinding;
import com.zensatro.mytown.databinding.ActivityShopDetailsBinding;
import com.zensatro.mytown.databinding.ActivityShopListBinding;
import com.zensatro.mytown.databinding.ActivityTownListBinding;
import com.zensatro.mytown.databinding.FragmentCenterBinding;
import com.zensatro.mytown.databinding.FragmentHomeBinding;
import com.zensatro.mytown.databinding.FragmentInfoListBinding;
import com.zensatro.mytown.databinding.FragmentInformationBinding;
import com.zensatro.mytown.databinding.FragmentMoreListBinding;
import com.zensatro.mytown.databinding.FragmentNearbyBinding;
import com.zensatro.mytown.databinding.FragmentOldHomeBinding;
import com.zensatro.mytown.databinding.FragmentReleaseBinding;
import com.zensatro.mytown.databinding.HomeClassifyLayout1Binding;
import com.zensatro.mytown.databinding.HomeClassifyLayout2Binding;
import com.zensatro.mytown.databinding.ItemDynamicCommentBinding;
import com.zensatro.mytown.databinding.ItemDynamicListBinding;
import com.zensatro.mytown.databinding.ItemFilterContentBinding;
import com.zensatro.mytown.databinding.ItemGoodsItemBinding;
import com.zensatro.mytown.databinding.ItemGridAllClassifyBinding;
import com.zensatro.mytown.databinding.ItemGridReleaseClassifyBinding;
import com.zensatro.mytown.databinding.ItemHomeHeaderBinding;
import com.zensatro.mytown.databinding.ItemHomeShopBinding;
import com.zensatro.mytown.databinding.ItemInfoDetailsContentBinding;
import com.zensatro.mytown.databinding.ItemListBusBinding;
import com.zensatro.mytown.databinding.ItemListCategoryBinding;
import com.zensatro.mytown.databinding.ItemListHeadlineBinding;
import com.zensatro.mytown.databinding.ItemListHeadlineImageBinding;
import com.zensatro.mytown.databinding.ItemListImageBinding;
import com.zensatro.mytown.databinding.ItemListInfoImageBinding;
import com.zensatro.mytown.databinding.ItemListInfoTextBinding;
import com.zensatro.mytown.databinding.ItemListMessageBinding;
import com.zensatro.mytown.databinding.ItemListPostContentBinding;
import com.zensatro.mytown.databinding.ItemListTextBinding;
import com.zensatro.mytown.databinding.ItemListTownBinding;
import com.zensatro.mytown.databinding.ItemListVideoBinding;
import com.zensatro.mytown.databinding.ItemShopActionBinding;
import com.zensatro.mytown.databinding.ItemShopHearderBinding;
import com.zensatro.mytown.databinding.PopupMoreClassifyBinding;
import com.zensatro.mytown.databinding.PopupSearchLayoutBinding;
import com.zensatro.mytown.databinding.PopupUpdataLayoutBinding;
import com.zensatro.mytown.databinding.TitleBarLayoutBinding;

/**
 * Package-private, so only code in the android.databinding package can reach it. Adding a layout
 * means adding a matching case to both getDataBinder and getLayoutId; otherwise a tag could
 * resolve to an id that getDataBinder turns into null.
 */
class DataBinderMapper {
  /**
   * A static final int initialised with a literal is a compile-time constant, so Java inlines its
   * value into any class that reads it; changing it requires those readers to be recompiled as
   * well.
   */
  final static int TARGET_MIN_SDK = 16;
  
  /**
   * Holder class: Java initialises a nested class only on its first active use, so this table is
   * built on the first convertBrIdToString call, which reads sKeys.length, and not when
   * DataBinderMapper itself loads.
   */
  private static class InnerBrLookup {
    /**
     * Indexed directly by binding-variable id: position 0 holds "_all", and with one entry 0 is
     * the only id that resolves. A new key must sit at the index equal to its id, because
     * convertBrIdToString reads the array position without any search.
     */
    static String[] sKeys = new String[]{
      "_all"};
  }
  
  /**
   * Nothing to set up, because every lookup reads static constants rather than fields of this
   * instance.
   */
  public DataBinderMapper() {
  }
  
  /**
   * Resolves the binding for a single root view: the layout id selects which binding class's
   * static bind(view, bindingComponent) runs, so the view must have been inflated from that same
   * layout for the binding to match it. bindingComponent is passed through unchanged, and this
   * method makes no null check on either argument before delegating.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Java requires every case label to be a compile-time constant and all labels to differ, so
    // this switch compiles only while each listed R.layout field is a final constant with a
    // distinct value.
    switch(layoutId) {
      // Example: an id equal to R.layout.activity_about_us returns
      // ActivityAboutUsBinding.bind(view, bindingComponent); every other case follows the same
      // pattern of one layout, one binding class.
      case R.layout.activity_about_us:
        return ActivityAboutUsBinding.bind(view, bindingComponent);
      case  R.layout.activity_all_classify:
        return ActivityAllClassifyBinding.bind(view, bindingComponent);
      case  R.layout.activity_bus:
        return ActivityBusBinding.bind(view, bindingComponent);
      case  R.layout.activity_bus_details:
        return ActivityBusDetailsBinding.bind(view, bindingComponent);
      case  R.layout.activity_buy:
        return ActivityBuyBinding.bind(view, bindingComponent);
      case  R.layout.activity_category:
        return ActivityCategoryBinding.bind(view, bindingComponent);
      case  R.layout.activity_change_password:
        return ActivityChangePasswordBinding.bind(view, bindingComponent);
      case  R.layout.activity_dynamic_details:
        return ActivityDynamicDetailsBinding.bind(view, bindingComponent);
      case  R.layout.activity_goods_details:
        return ActivityGoodsDetailsBinding.bind(view, bindingComponent);
      case  R.layout.activity_graphic_details:
        return ActivityGraphicDetailsBinding.bind(view, bindingComponent);
      case  R.layout.activity_guide_page:
        return ActivityGuidePageBinding.bind(view, bindingComponent);
      case  R.layout.activity_headline:
        return ActivityHeadlineBinding.bind(view, bindingComponent);
      case  R.layout.activity_headline_details:
        return ActivityHeadlineDetailsBinding.bind(view, bindingComponent);
      case  R.layout.activity_hot_serve:
        return ActivityHotServeBinding.bind(view, bindingComponent);
      case  R.layout.activity_idea:
        return ActivityIdeaBinding.bind(view, bindingComponent);
      case  R.layout.activity_image_details:
        return ActivityImageDetailsBinding.bind(view, bindingComponent);
      case  R.layout.activity_image_list:
        return ActivityImageListBinding.bind(view, bindingComponent);
      case  R.layout.activity_info_details:
        return ActivityInfoDetailsBinding.bind(view, bindingComponent);
      case  R.layout.activity_info_list:
        return ActivityInfoListBinding.bind(view, bindingComponent);
      case  R.layout.activity_inquiry_details:
        return ActivityInquiryDetailsBinding.bind(view, bindingComponent);
      case  R.layout.activity_instructions:
        return ActivityInstructionsBinding.bind(view, bindingComponent);
      case  R.layout.activity_login:
        return ActivityLoginBinding.bind(view, bindingComponent);
      case  R.layout.activity_main:
        return ActivityMainBinding.bind(view, bindingComponent);
      case  R.layout.activity_message:
        return ActivityMessageBinding.bind(view, bindingComponent);
      case  R.layout.activity_more:
        return ActivityMoreBinding.bind(view, bindingComponent);
      case  R.layout.activity_my_release:
        return ActivityMyReleaseBinding.bind(view, bindingComponent);
      case  R.layout.activity_pay_image_list:
        return ActivityPayImageListBinding.bind(view, bindingComponent);
      case  R.layout.activity_post_dynamic:
        return ActivityPostDynamicBinding.bind(view, bindingComponent);
      case  R.layout.activity_post_info:
        return ActivityPostInfoBinding.bind(view, bindingComponent);
      case  R.layout.activity_register:
        return ActivityRegisterBinding.bind(view, bindingComponent);
      case  R.layout.activity_search:
        return ActivitySearchBinding.bind(view, bindingComponent);
      case  R.layout.activity_settings:
        return ActivitySettingsBinding.bind(view, bindingComponent);
      case  R.layout.activity_shop_details:
        return ActivityShopDetailsBinding.bind(view, bindingComponent);
      case  R.layout.activity_shop_list:
        return ActivityShopListBinding.bind(view, bindingComponent);
      case  R.layout.activity_town_list:
        return ActivityTownListBinding.bind(view, bindingComponent);
      // Fragment layouts take exactly the same path as activity layouts; the mapper makes no
      // distinction by the kind of screen that inflated the view.
      case  R.layout.fragment_center:
        return FragmentCenterBinding.bind(view, bindingComponent);
      case  R.layout.fragment_home:
        return FragmentHomeBinding.bind(view, bindingComponent);
      case  R.layout.fragment_info_list:
        return FragmentInfoListBinding.bind(view, bindingComponent);
      case  R.layout.fragment_information:
        return FragmentInformationBinding.bind(view, bindingComponent);
      case  R.layout.fragment_more_list:
        return FragmentMoreListBinding.bind(view, bindingComponent);
      case  R.layout.fragment_nearby:
        return FragmentNearbyBinding.bind(view, bindingComponent);
      case  R.layout.fragment_old_home:
        return FragmentOldHomeBinding.bind(view, bindingComponent);
      case  R.layout.fragment_release:
        return FragmentReleaseBinding.bind(view, bindingComponent);
      // The two near-identically named classify layouts map to separate binding classes, and
      // swapping their ids here would bind a view with the wrong class's fields.
      case  R.layout.home_classify_layout1:
        return HomeClassifyLayout1Binding.bind(view, bindingComponent);
      case  R.layout.home_classify_layout2:
        return HomeClassifyLayout2Binding.bind(view, bindingComponent);
      // Case order is alphabetical by layout name and has no effect on which branch runs, since a
      // switch jumps straight to the label equal to layoutId.
      case  R.layout.item_dynamic_comment:
        return ItemDynamicCommentBinding.bind(view, bindingComponent);
      case  R.layout.item_dynamic_list:
        return ItemDynamicListBinding.bind(view, bindingComponent);
      case  R.layout.item_filter_content:
        return ItemFilterContentBinding.bind(view, bindingComponent);
      case  R.layout.item_goods_item:
        return ItemGoodsItemBinding.bind(view, bindingComponent);
      case  R.layout.item_grid_all_classify:
        return ItemGridAllClassifyBinding.bind(view, bindingComponent);
      case  R.layout.item_grid_release_classify:
        return ItemGridReleaseClassifyBinding.bind(view, bindingComponent);
      case  R.layout.item_home_header:
        return ItemHomeHeaderBinding.bind(view, bindingComponent);
      case  R.layout.item_home_shop:
        return ItemHomeShopBinding.bind(view, bindingComponent);
      case  R.layout.item_info_details_content:
        return ItemInfoDetailsContentBinding.bind(view, bindingComponent);
      case  R.layout.item_list_bus:
        return ItemListBusBinding.bind(view, bindingComponent);
      case  R.layout.item_list_category:
        return ItemListCategoryBinding.bind(view, bindingComponent);
      case  R.layout.item_list_headline:
        return ItemListHeadlineBinding.bind(view, bindingComponent);
      case  R.layout.item_list_headline_image:
        return ItemListHeadlineImageBinding.bind(view, bindingComponent);
      case  R.layout.item_list_image:
        return ItemListImageBinding.bind(view, bindingComponent);
      case  R.layout.item_list_info_image:
        return ItemListInfoImageBinding.bind(view, bindingComponent);
      case  R.layout.item_list_info_text:
        return ItemListInfoTextBinding.bind(view, bindingComponent);
      case  R.layout.item_list_message:
        return ItemListMessageBinding.bind(view, bindingComponent);
      case  R.layout.item_list_post_content:
        return ItemListPostContentBinding.bind(view, bindingComponent);
      case  R.layout.item_list_text:
        return ItemListTextBinding.bind(view, bindingComponent);
      case  R.layout.item_list_town:
        return ItemListTownBinding.bind(view, bindingComponent);
      case  R.layout.item_list_video:
        return ItemListVideoBinding.bind(view, bindingComponent);
      case  R.layout.item_shop_action:
        return ItemShopActionBinding.bind(view, bindingComponent);
      case  R.layout.item_shop_hearder:
        return ItemShopHearderBinding.bind(view, bindingComponent);
      // Popup and title-bar layouts are bound the same way; only a root view and a layout id are
      // needed, with no reference to whatever hosts the view.
      case  R.layout.popup_more_classify:
        return PopupMoreClassifyBinding.bind(view, bindingComponent);
      case  R.layout.popup_search_layout:
        return PopupSearchLayoutBinding.bind(view, bindingComponent);
      case  R.layout.popup_updata_layout:
        return PopupUpdataLayoutBinding.bind(view, bindingComponent);
      case  R.layout.title_bar_layout:
        return TitleBarLayoutBinding.bind(view, bindingComponent);
    }
    // Reached for any layoutId not listed above, including 0, which getLayoutId returns for
    // unknown tags; callers get null rather than an exception and must check for it.
    return null;
  }
  /**
   * Overload for a layout whose content spans several root views. It returns null for every input,
   * so none of the layouts above can be resolved through it.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // The views array and bindingComponent are never read, so null or empty arrays behave the same
    // as full ones.
    return null;
  }
  /**
   * Maps a root view's tag to its layout id in two stages: a switch on tag.hashCode() narrows the
   * tag to at most one candidate branch, then equals confirms the exact text. A successful result
   * is the same R.layout constant that getDataBinder switches on, so it can be passed straight
   * into it.
   */
  int getLayoutId(String tag) {
    // A null tag is answered with 0 before hashCode is called, since calling it on null would
    // throw NullPointerException.
    if (tag == null) {
      return 0;
    }
    // String.hashCode is defined as s[0]*31^(n-1) + ... + s[n-1] in int arithmetic that wraps on
    // overflow, so each case constant below is the hash of the exact string tested in its branch;
    // renaming a layout means recomputing its constant.
    final int code = tag.hashCode();
    switch(code) {
      // Each branch repeats the same guard: the hash only selects the branch, and equals rejects
      // any other string that happens to share that hash value.
      case 1018757388: {
        // Tags must match exactly, including case and the trailing _0; "layout/activity_about_us"
        // without the suffix returns 0 whatever its hash turns out to be.
        if(tag.equals("layout/activity_about_us_0")) {
          return R.layout.activity_about_us;
        }
        // Leaves the switch for the shared return 0 at the end; without it, control would fall
        // into the next case's block and run that branch's equals test as well.
        break;
      }
      case 198280670: {
        if(tag.equals("layout/activity_all_classify_0")) {
          return R.layout.activity_all_classify;
        }
        break;
      }
      case -1658452346: {
        if(tag.equals("layout/activity_bus_0")) {
          return R.layout.activity_bus;
        }
        break;
      }
      case 186828233: {
        if(tag.equals("layout/activity_bus_details_0")) {
          return R.layout.activity_bus_details;
        }
        break;
      }
      // Worked example: activity_buy_0 differs from activity_bus_0 only in 'y' (121) versus 's'
      // (115) at the third character from the end, weight 31² = 961, so its hash is larger by 6 ×
      // 961 = 5766, and -1658446580 − (−1658452346) is indeed 5766.
      case -1658446580: {
        if(tag.equals("layout/activity_buy_0")) {
          return R.layout.activity_buy;
        }
        break;
      }
      case 884658682: {
        if(tag.equals("layout/activity_category_0")) {
          return R.layout.activity_category;
        }
        break;
      }
      case -1697258416: {
        if(tag.equals("layout/activity_change_password_0")) {
          return R.layout.activity_change_password;
        }
        break;
      }
      case -333639096: {
        if(tag.equals("layout/activity_dynamic_details_0")) {
          return R.layout.activity_dynamic_details;
        }
        break;
      }
      case 1032833503: {
        if(tag.equals("layout/activity_goods_details_0")) {
          return R.layout.activity_goods_details;
        }
        break;
      }
      case -1234639439: {
        if(tag.equals("layout/activity_graphic_details_0")) {
          return R.layout.activity_graphic_details;
        }
        break;
      }
      case 2074672942: {
        if(tag.equals("layout/activity_guide_page_0")) {
          return R.layout.activity_guide_page;
        }
        break;
      }
      case 1758512464: {
        if(tag.equals("layout/activity_headline_0")) {
          return R.layout.activity_headline;
        }
        break;
      }
      case 1429150355: {
        if(tag.equals("layout/activity_headline_details_0")) {
          return R.layout.activity_headline_details;
        }
        break;
      }
      case -1584587357: {
        if(tag.equals("layout/activity_hot_serve_0")) {
          return R.layout.activity_hot_serve;
        }
        break;
      }
      case 311875379: {
        if(tag.equals("layout/activity_idea_0")) {
          return R.layout.activity_idea;
        }
        break;
      }
      case 351525284: {
        if(tag.equals("layout/activity_image_details_0")) {
          return R.layout.activity_image_details;
        }
        break;
      }
      case -133464514: {
        if(tag.equals("layout/activity_image_list_0")) {
          return R.layout.activity_image_list;
        }
        break;
      }
      case 1515472493: {
        if(tag.equals("layout/activity_info_details_0")) {
          return R.layout.activity_info_details;
        }
        break;
      }
      case -1913491947: {
        if(tag.equals("layout/activity_info_list_0")) {
          return R.layout.activity_info_list;
        }
        break;
      }
      case -672534064: {
        if(tag.equals("layout/activity_inquiry_details_0")) {
          return R.layout.activity_inquiry_details;
        }
        break;
      }
      case -553005215: {
        if(tag.equals("layout/activity_instructions_0")) {
          return R.layout.activity_instructions;
        }
        break;
      }
      case -237232145: {
        if(tag.equals("layout/activity_login_0")) {
          return R.layout.activity_login;
        }
        break;
      }
      case 423753077: {
        if(tag.equals("layout/activity_main_0")) {
          return R.layout.activity_main;
        }
        break;
      }
      case -67825715: {
        if(tag.equals("layout/activity_message_0")) {
          return R.layout.activity_message;
        }
        break;
      }
      case 436941841: {
        if(tag.equals("layout/activity_more_0")) {
          return R.layout.activity_more;
        }
        break;
      }
      case 724990256: {
        if(tag.equals("layout/activity_my_release_0")) {
          return R.layout.activity_my_release;
        }
        break;
      }
      case 1255770869: {
        if(tag.equals("layout/activity_pay_image_list_0")) {
          return R.layout.activity_pay_image_list;
        }
        break;
      }
      case -1563584868: {
        if(tag.equals("layout/activity_post_dynamic_0")) {
          return R.layout.activity_post_dynamic;
        }
        break;
      }
      case 511587827: {
        if(tag.equals("layout/activity_post_info_0")) {
          return R.layout.activity_post_info;
        }
        break;
      }
      case 2013163103: {
        if(tag.equals("layout/activity_register_0")) {
          return R.layout.activity_register;
        }
        break;
      }
      case 101625572: {
        if(tag.equals("layout/activity_search_0")) {
          return R.layout.activity_search;
        }
        break;
      }
      case -415786017: {
        if(tag.equals("layout/activity_settings_0")) {
          return R.layout.activity_settings;
        }
        break;
      }
      case 1880064693: {
        if(tag.equals("layout/activity_shop_details_0")) {
          return R.layout.activity_shop_details;
        }
        break;
      }
      case 1131534029: {
        if(tag.equals("layout/activity_shop_list_0")) {
          return R.layout.activity_shop_list;
        }
        break;
      }
      case 1488568241: {
        if(tag.equals("layout/activity_town_list_0")) {
          return R.layout.activity_town_list;
        }
        break;
      }
      case 905168944: {
        if(tag.equals("layout/fragment_center_0")) {
          return R.layout.fragment_center;
        }
        break;
      }
      case -1115993926: {
        if(tag.equals("layout/fragment_home_0")) {
          return R.layout.fragment_home;
        }
        break;
      }
      case -1616935978: {
        if(tag.equals("layout/fragment_info_list_0")) {
          return R.layout.fragment_info_list;
        }
        break;
      }
      case -122452301: {
        if(tag.equals("layout/fragment_information_0")) {
          return R.layout.fragment_information;
        }
        break;
      }
      case -874171569: {
        if(tag.equals("layout/fragment_more_list_0")) {
          return R.layout.fragment_more_list;
        }
        break;
      }
      case -1772862502: {
        if(tag.equals("layout/fragment_nearby_0")) {
          return R.layout.fragment_nearby;
        }
        break;
      }
      case -1463834414: {
        if(tag.equals("layout/fragment_old_home_0")) {
          return R.layout.fragment_old_home;
        }
        break;
      }
      case -1259681330: {
        if(tag.equals("layout/fragment_release_0")) {
          return R.layout.fragment_release;
        }
        break;
      }
      case 476309432: {
        if(tag.equals("layout/home_classify_layout1_0")) {
          return R.layout.home_classify_layout1;
        }
        break;
      }
      // Worked example: this tag differs from home_classify_layout1's tag only in '2' versus '1',
      // a step of 1 at the third character from the end, so its hash is larger by 1 × 31² = 961,
      // matching 476310393 − 476309432 = 961.
      case 476310393: {
        if(tag.equals("layout/home_classify_layout2_0")) {
          return R.layout.home_classify_layout2;
        }
        break;
      }
      case 2111984809: {
        if(tag.equals("layout/item_dynamic_comment_0")) {
          return R.layout.item_dynamic_comment;
        }
        break;
      }
      case -1885807338: {
        if(tag.equals("layout/item_dynamic_list_0")) {
          return R.layout.item_dynamic_list;
        }
        break;
      }
      case -508163990: {
        if(tag.equals("layout/item_filter_content_0")) {
          return R.layout.item_filter_content;
        }
        break;
      }
      case -1897974508: {
        if(tag.equals("layout/item_goods_item_0")) {
          return R.layout.item_goods_item;
        }
        break;
      }
      case 694856901: {
        if(tag.equals("layout/item_grid_all_classify_0")) {
          return R.layout.item_grid_all_classify;
        }
        break;
      }
      case 1927133599: {
        if(tag.equals("layout/item_grid_release_classify_0")) {
          return R.layout.item_grid_release_classify;
        }
        break;
      }
      case 595982647: {
        if(tag.equals("layout/item_home_header_0")) {
          return R.layout.item_home_header;
        }
        break;
      }
      case 1007007136: {
        if(tag.equals("layout/item_home_shop_0")) {
          return R.layout.item_home_shop;
        }
        break;
      }
      case -871286749: {
        if(tag.equals("layout/item_info_details_content_0")) {
          return R.layout.item_info_details_content;
        }
        break;
      }
      case -98831593: {
        if(tag.equals("layout/item_list_bus_0")) {
          return R.layout.item_list_bus;
        }
        break;
      }
      case 1476859913: {
        if(tag.equals("layout/item_list_category_0")) {
          return R.layout.item_list_category;
        }
        break;
      }
      case -1944253601: {
        if(tag.equals("layout/item_list_headline_0")) {
          return R.layout.item_list_headline;
        }
        break;
      }
      case 1327724091: {
        if(tag.equals("layout/item_list_headline_image_0")) {
          return R.layout.item_list_headline_image;
        }
        break;
      }
      case 1184313778: {
        if(tag.equals("layout/item_list_image_0")) {
          return R.layout.item_list_image;
        }
        break;
      }
      case 415993877: {
        if(tag.equals("layout/item_list_info_image_0")) {
          return R.layout.item_list_info_image;
        }
        break;
      }
      case -509634891: {
        if(tag.equals("layout/item_list_info_text_0")) {
          return R.layout.item_list_info_text;
        }
        break;
      }
      case -602911778: {
        if(tag.equals("layout/item_list_message_0")) {
          return R.layout.item_list_message;
        }
        break;
      }
      case -1740117275: {
        if(tag.equals("layout/item_list_post_content_0")) {
          return R.layout.item_list_post_content;
        }
        break;
      }
      case 1731906936: {
        if(tag.equals("layout/item_list_text_0")) {
          return R.layout.item_list_text;
        }
        break;
      }
      case 1741106589: {
        if(tag.equals("layout/item_list_town_0")) {
          return R.layout.item_list_town;
        }
        break;
      }
      case -274836270: {
        if(tag.equals("layout/item_list_video_0")) {
          return R.layout.item_list_video;
        }
        break;
      }
      case -1241558423: {
        if(tag.equals("layout/item_shop_action_0")) {
          return R.layout.item_shop_action;
        }
        break;
      }
      // The tag text must repeat the layout name exactly as spelled, hearder included; changing
      // the spelling in only one of the tag, the string here or the hash constant would make this
      // lookup return 0.
      case 154323090: {
        if(tag.equals("layout/item_shop_hearder_0")) {
          return R.layout.item_shop_hearder;
        }
        break;
      }
      case 1647020455: {
        if(tag.equals("layout/popup_more_classify_0")) {
          return R.layout.popup_more_classify;
        }
        break;
      }
      case -1835688358: {
        if(tag.equals("layout/popup_search_layout_0")) {
          return R.layout.popup_search_layout;
        }
        break;
      }
      case 2025782237: {
        if(tag.equals("layout/popup_updata_layout_0")) {
          return R.layout.popup_updata_layout;
        }
        break;
      }
      // Last tag case; a tag for any layout absent from this switch, even one whose binding class
      // exists, falls through to return 0.
      case -481978221: {
        if(tag.equals("layout/title_bar_layout_0")) {
          return R.layout.title_bar_layout;
        }
        break;
      }
    }
    // Reached when no case hash matches, or when a hash matches but the text differs. Android
    // never assigns 0 as a resource id, so it serves as the not-found value, and passing it on
    // sends getDataBinder to its null return.
    return 0;
  }
  /**
   * Reverse lookup from a binding-variable id to its name, reading InnerBrLookup.sKeys by index
   * with no search.
   */
  String convertBrIdToString(int id) {
    // The bounds check stops negative or too-large ids from throwing
    // ArrayIndexOutOfBoundsException; with the single-entry table, id 1 and id -1 both return
    // null.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    // Example: id 0 passes the check (0 ≥ 0 and 0 < 1) and returns "_all".
    return InnerBrLookup.sKeys[id];
  }
}
