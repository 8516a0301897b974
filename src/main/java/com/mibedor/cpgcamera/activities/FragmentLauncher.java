/*
 * Turns a numeric screen id into a new fragment and copies the positional strings in args into its
 * argument Bundle under fixed keys. It then shows that fragment in the activity's fragment
 * container. run() picks and sets up the fragment in one switch, then records the id in the
 * activity intent. Depending on checkBackStack, it either pops back to an existing entry, reuses a
 * fragment already shown, or replaces the container. It ends by setting action bar visibility from
 * the chosen fragment and clearing pendingStart. What each args index means differs per id, so
 * callers must match the order each case reads.
 */
package com.mibedor.cpgcamera.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.modules.OpsAppModule;

import unnamed.AddBrandFragment;
import unnamed.AmountFragment;
import unnamed.ActionFragment;
import unnamed.BarTypeFragment;
import unnamed.BaseFragment;
import unnamed.BrandChainsFragment;
import unnamed.BrandGridFragment;
import unnamed.BrandListFragment;
import unnamed.BrandSelectionFragment;
import unnamed.CheckInFragment;
import unnamed.CheckInOutFragment;
import unnamed.CocktailBlocksFragment;
import unnamed.CocktailRecapFragment;
import unnamed.DomainLogoFragment;
import unnamed.ElementGridFragment;
import unnamed.EmailFragment;
import unnamed.ImageViewerFragment;
import unnamed.NavigationFragment;
import unnamed.NestedSurveysListFragment;
import unnamed.NotificationsFragment;
import unnamed.NotificationAccountsFragment;
import unnamed.OptionListFragment;
import unnamed.PhotoCaptureFragment;
import unnamed.PriceEntryFragment;
import unnamed.ProfileFragment;
import unnamed.PromosAddFragment;
import unnamed.PromosBrandsFragment;
import unnamed.PromotionFragment;
import unnamed.RatingFragment;
import unnamed.ReportBarsFragment;
import unnamed.ReportDetailFragment;
import unnamed.OppReportDetailFragment;
import unnamed.StsReportDetailFragment;
import unnamed.ReportHomeFragment;
import unnamed.ReportSummaryFragment;
import unnamed.MgrReportSummaryFragment;
import unnamed.DtaReportSummaryFragment;
import unnamed.ReportsFragment;
import unnamed.ScorecardScreenFragment;
import unnamed.SkuSelectionFragment;
import unnamed.StoreLocationFragment;
import unnamed.SupplierRankingCallback;
import unnamed.TapsFragment;
import unnamed.ThematicGridFragment;
import unnamed.ThsGridFragment;
import unnamed.ThsReportFragment;
import unnamed.UserDetailFragment;
import unnamed.UserRankingsFragment;

/**
 * Builds the screen for fragmentId, fills its arguments from args and shows it in
 * R.id.fragment_container. The fragment tag is the id as text (34 gives "34"), but the back stack entry
 * is named after the class's simple name, so the two lookups use different keys.
 */
class FragmentLauncher implements Runnable {

  /**
   * Activity whose support fragment manager, intent, action bar and pendingStart field run() reads
   * and changes.
   */
  final RootActivity activity;
  /**
   * Picks the switch case and also becomes the tag. Two ids that build the same class, such as 19
   * and 20, still get separate tags "19" and "20".
   */
  final int fragmentId;
  /**
   * Positional strings whose meaning each case decides. Some cases check the length first, while
   * others read index 0 or 1 directly, so those ids need an array at least that long.
   */
  final String[] args;
  /**
   * When true, run() first tries to pop back to an entry named after the fragment's class, and
   * only adds a new one when that pop removes nothing.
   */
  final boolean checkBackStack;
  /**
   * Whether a committed replace is also pushed on the back stack, under the fragment class's
   * simple name.
   */
  final boolean addToBackStack;

  FragmentLauncher(
      RootActivity activity,
      int fragmentId,
      String[] fragmentArgs,
      boolean checkBackStack,
      boolean addToBackStack) {

    this.activity = activity;
    this.fragmentId = fragmentId;
    this.args = fragmentArgs;
    this.checkBackStack = checkBackStack;
    this.addToBackStack = addToBackStack;
  }

  @Override
  public void run() {
    final String tag = String.valueOf(fragmentId);
    Fragment fragment = null;

    // One Bundle serves every case. Cases that never call setArguments leave it unused, and the
    // reuse path below hands it to an existing UserRankingsFragment.
    Bundle bundle = new Bundle();
    FragmentManager fm = activity.getSupportFragmentManager();
    // Begun before it is known whether anything will be shown. On the pop and reuse paths it is
    // never committed.
    FragmentTransaction ft = fm.beginTransaction();

    switch (fragmentId) {

      case 3:
        activity.lockNavigationDrawer();
        // Flag 1 is POP_BACK_STACK_INCLUSIVE, so with a null name this removes every back stack
        // entry before the home screen is built.
        fm.popBackStackImmediate(null, 1);
        // Changes only the Intent object held by the activity. Later getIntent() readers see the
        // flag, but the current launch is not affected.
        activity.getIntent().addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Ops module users get the reports list under the domain logo, when one exists. Everyone
        // else gets the module's reports list. The break inside the if keeps the plain list from
        // replacing it.
        if (SessionManager.User.LOGIN_RESPONSE.getActiveAppModule() instanceof OpsAppModule) {
          if (SessionManager.User.LOGIN_RESPONSE.domainLogo != null) {
            bundle.putString("DOMAIN_LOGO", SessionManager.User.LOGIN_RESPONSE.domainLogo);
          }
          fragment = new DomainLogoFragment();
          fragment.setArguments(bundle);
          break;
        }
        fragment = new ReportsFragment();
        break;

      case 4:
          // The delete runs before any argument is read, even when args is empty.
          PhotoCaptureFragment.deletePhotoFile(activity);
          if ((args.length > 0) && (args[0] != null)) {
            bundle.putString("PHOTO_FOR_CHECK", args[0]);
          }
          if ((args.length > 1) && (args[1] != null)) {
            bundle.putString("DATA_ITEM_ID", args[1]);
          }
          fragment = new PhotoCaptureFragment();
          fragment.setArguments(bundle);
          break;

      case 5:
        fragment = new BrandGridFragment();
        break;

      case 6:
        fragment = new BrandListFragment();
        break;

      case 7:
        fragment = new AmountFragment();
        break;

      case 8:
          fragment = new CheckInFragment();
          // Arguments are attached only when args has elements. With no args the fragment gets no
          // Bundle at all, not an empty one.
          if (args.length > 0) {
            if (args[0] != null) {
              bundle.putString("LOCATION_STS", args[0]);
            }
            fragment.setArguments(bundle);
          }
          break;

      case 9:
        fragment = new DtaReportSummaryFragment();
        break;

      case 10:
        // Index 0 is read without a length check, so id 10 needs at least one element in args, as
        // do ids 21, 27 and 31.
        if (args[0] != null) {
          bundle.putString("REPORT_ID", args[0]);
        }
        fragment = new StoreLocationFragment();
        fragment.setArguments(bundle);
        break;

      case 11:
          if (args.length > 0 && (args[0] != null)) {
            bundle.putString("REPORT_ID_KEY", args[0]);
          }
          if (args.length > 1 && (args[1] != null)) {
            bundle.putString("REPORT_UUID_KEY", args[1]);
          }
          if (args.length > 2 && (args[2] != null)) {
            // Boolean.valueOf gives true only for "true" in any letter case, so "TRUE" gives true
            // while "yes" or "1" gives false.
            bundle.putBoolean("REPORT_UPLOAD_LATER_KEY", Boolean.valueOf(args[2]));
          }
          fragment = new EmailFragment();
          fragment.setArguments(bundle);
          break;

      case 12:
          if(args.length > 0 && (args[0] != null)) {
            bundle.putString("TARGET", args[0]);
          }
          if(args.length > 1 && (args[1] != null)) {
            bundle.putString("REPORT_ID", args[1]);
          }
          if(args.length > 2 && (args[2] != null)) {
            bundle.putString("BAR_ID", args[2]);
          }
          fragment = new ImageViewerFragment();
          fragment.setArguments(bundle);
          break;

      case 15:
        fragment = new SkuSelectionFragment();
        break;

      case 17:
        fragment = new BarTypeFragment();
        break;

      case 18:
        fragment = new TapsFragment();
        break;

      case 19:
        fragment = new ThsGridFragment();
        break;

      // Same class as id 19, with the same back stack name "ThsGridFragment". Only the tag "20"
      // and the stored intent extra differ.
      case 20:
        fragment = new ThsGridFragment();
        break;

      case 21:
          if (args[0] != null) {
            bundle.putString("REPORT_ID", args[0]);
          }
          fragment = new ThsReportFragment();
          fragment.setArguments(bundle);
          break;

      case 22:
          if (args[0] != null) {
            bundle.putString("REPORT_ID", args[0]);
          }
          // Indexes 0 and 1 are both read unchecked, so ids 22, 43 and 53 each need at least two
          // elements.
          if (args[1] != null) {
            bundle.putString("BAR_ID", args[1]);
          }
          fragment = new ReportBarsFragment();
          fragment.setArguments(bundle);
          break;

      case 23:
        fragment = new RatingFragment();
        break;

      case 24:
        fragment = new MgrReportSummaryFragment();
        break;

      case 25:
        fragment = new PromotionFragment();
        break;

      case 26:
        fragment = new ReportSummaryFragment();
        break;

      case 27:
          if (args[0] != null) {
            bundle.putString("REPORT_ID", args[0]);
          }
          fragment = new OppReportDetailFragment();
          fragment.setArguments(bundle);
          break;

      case 29:
        fragment = new CheckInOutFragment();
        break;

      case 30:
        fragment = new ActionFragment();
        break;

      case 31:
        if (args[0] != null) {
          bundle.putString("REPORT_ID", args[0]);
        }
        fragment = new StsReportDetailFragment();
        fragment.setArguments(bundle);
        break;

      case 32:
        fragment = new ElementGridFragment();
        break;

      case 33:
        fragment = new BrandSelectionFragment();
        break;

      case 34:
          // Clears the whole back stack first, as id 3 does, before the rankings screen is chosen.
          fm.popBackStackImmediate(null, 1);
          if (args.length > 0 && (args[0] != null)) {
            bundle.putString("BRAND_TYPE_KEY", args[0]);
          }
          fragment = new UserRankingsFragment();
          fragment.setArguments(bundle);
          break;

      case 35:
          // Up to six optional positions: 0 email, 1 user name, 2 cases, 3 displays, 4 brands, 5
          // brand type id. A missing or null slot just leaves its key out.
          if (args.length > 0 && args[0] != null) {
            bundle.putString("SALES_REP_EMAIL", args[0]);
          }
          if (args.length > 1 && args[1] != null) {
            bundle.putString("USER_NAME", args[1]);
          }
          if(args.length > 2 && args[2] != null) {
            bundle.putString("CASES", args[2]);
          }
          if(args.length > 3 && args[3] != null) {
            bundle.putString("DISPLAYS", args[3]);
          }
          if(args.length > 4 && args[4] != null) {
            bundle.putString("BRANDS", args[4]);
          }
          if(args.length > 5 && args[5] != null) {
            bundle.putString("BRAND_TYPE_ID_KEY", args[5]);
          }
          fragment = new UserDetailFragment();
          fragment.setArguments(bundle);
          break;

      case 36:
        fragment = new ThematicGridFragment();
        fragment.setArguments(bundle);
        break;

      case 37:
          fragment = new NotificationAccountsFragment();
          fragment.setArguments(bundle);
          break;

      case 38:
          fragment = new NotificationsFragment();
          fragment.setArguments(bundle);
          break;

      // Builds the same class as id 38, and ids 37 and 44 likewise share one class. Such pairs
      // differ only in tag and in the id stored in the intent.
      case 40:
          fragment = new NotificationsFragment();
          fragment.setArguments(bundle);
          break;

      case 42:
          fragment = new NavigationFragment();
          fragment.setArguments(bundle);
          break;

      case 43:
          if (args[0] != null) {
            bundle.putString("REPORT_ID", args[0]);
          }
          if (args[1] != null) {
            bundle.putString("DOMAIN_LOGO", args[1]);
          }
          fragment = new ReportDetailFragment();
          fragment.setArguments(bundle);
          break;

      case 44:
          fragment = new NotificationAccountsFragment();
          fragment.setArguments(bundle);
          break;

      case 45:
        fragment = new PriceEntryFragment();
        fragment.setArguments(bundle);
        break;

      case 46:
        fragment = new ReportsFragment();
        fragment.setArguments(bundle);
        break;

      case 47:
          fragment = new SupplierRankingCallback();
          fragment.setArguments(bundle);
          break;

      case 51:
          fragment = new NestedSurveysListFragment();
          if (args.length > 0 && (args[0] != null)) {
            // These keys are literal strings with the class name written into them, unlike the
            // plain keys used by other cases.
            bundle.putString("NestedSurveysListFragment.UNIT_NAME_KEY", args[0]);
          }
          if (args.length > 1 && (args[1] != null)) {
            bundle.putString("NestedSurveysListFragment.CATEGORY_ID_KEY", args[1]);
          }
          fragment.setArguments(bundle);
          break;

      case 52:
          // Same class as id 51, but no arguments are attached.
          fragment = new NestedSurveysListFragment();
          break;

      case 53:
          if (args[0] != null) {
            bundle.putString("REPORT_ID", args[0]);
          }
          if (args[1] != null) {
            bundle.putString("DOMAIN_LOGO", args[1]);
          }
          fragment = new ReportHomeFragment();
          fragment.setArguments(bundle);
          break;

      case 54:
        fragment = new ProfileFragment();
        break;

      case 56:
        fragment = BrandChainsFragment.newInstance();
        break;

      case 59:
        fragment = PromosAddFragment.Companion.create();
        break;

      case 64:
        fragment = new AddBrandFragment();
        break;

      case 66:
        fragment = new PromosBrandsFragment();
        break;

      case 68:
        fragment = new CocktailBlocksFragment();
        break;

      case 69:
        fragment = new CocktailRecapFragment();
        break;

      // Unknown ids build nothing. No transaction is committed, the intent extra keeps its old
      // value, and only pendingStart is cleared.
      default:
        fragment = null;
        break;
    }

    if (fragment != null) {

      // Written before the back stack checks, so the extra holds this id even when the pop or
      // reuse paths below commit nothing.
      activity.getIntent().putExtra("FRAGMENT_ID_KEY", fragmentId);

      // Back stack entries are named by class, not by the numeric tag, so a pop by name matches
      // any id that builds this class.
      final String simpleName = fragment.getClass().getSimpleName();

      if (checkBackStack) {
        // Flag 0 removes the entries above the most recent one with this name and keeps that
        // entry. popped is false when nothing was removed, including when no entry has this name.
        final boolean popped = fm.popBackStackImmediate(simpleName, 0);
        if (!popped) {
          // A new replace happens only when no fragment already carries this id's tag; otherwise
          // the freshly built instance is dropped.
          if (fm.findFragmentByTag(tag) == null) {
            ft.replace(R.id.fragment_container, fragment, tag);
            if (addToBackStack) {
              ft.addToBackStack(simpleName);
            }
            ft.commit();
          }
          else{
            // A fragment already holding the tag is kept. Only a resumed UserRankingsFragment is
            // updated, and any other match leaves the screen unchanged.
            Fragment f = fm.findFragmentByTag(tag);
            // Example: id 34 clears the stack in its case, so the pop finds no
            // "UserRankingsFragment" entry. If the fragment tagged "34" is still shown and
            // resumed, it takes the new BRAND_TYPE_KEY through loadArguments instead of being
            // replaced.
            if((f instanceof UserRankingsFragment) && f.isResumed()){ //*** If already in Rankings screen
              ((UserRankingsFragment) f).loadArguments(bundle);
            }
          }
        }
        Log.d(getClass().getSimpleName(), "size of fragmentPopped: " + popped);
      }
      else {
        // Without the check the container is always replaced, even when the same screen is already
        // showing.
        ft.replace(R.id.fragment_container, fragment, tag);
        if (addToBackStack) {
          ft.addToBackStack(simpleName);
        }
        ft.commit();
      }
      // Runs whenever a fragment was built, even when only a pop happened, and the unused new
      // instance still decides visibility.
      if (!(fragment instanceof CheckInFragment)) {
        // Every fragment other than CheckInFragment must extend BaseFragment, or this cast throws
        // ClassCastException.
        activity.setActionBarVisible(((BaseFragment) fragment).showsActionBar());
      }
      else
      {
        // CheckInFragment skips the BaseFragment cast and always gets a visible action bar.
        activity.setActionBarVisible(true);
      }

      for (Fragment f : fm.getFragments()) {
      }
    }

    // Cleared on every path. commit() only schedules the transaction, so the new fragment may not
    // be attached yet at this point.
    activity.pendingStart = null;
  }
}
