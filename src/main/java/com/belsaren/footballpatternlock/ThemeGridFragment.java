/*
 * Shows one tab of themes in a grid. Tab 1 lists installed themes from ThemeManager, and a tap
 * applies or clears a theme. Tab 0 lists featured themes, and a tap opens the theme's market page.
 * onCreateView binds views, loads data, then registers listeners, because initData needs gridView
 * and registerListeners needs the empty view. Install, uninstall and dynamic-refresh events from
 * the event bus move themes between the two tabs' lists; the fragment unregisters from them in
 * onDestroy.
 */
package com.belsaren.footballpatternlock;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.freeapp.appuilib.BaseFragment;
import com.freeapp.lockscreenbase.ThemeInfo;

import java.util.ArrayList;

public class ThemeGridFragment extends BaseFragment implements AdapterView.OnItemClickListener,
com.app.event.bus.EventListener
{
private ThemeGridAdapter gridAdapter;
private GridView gridView;
/**
 * List of ThemeInfo shared with the adapter, which reads it for both the count and the cells.
 */
ArrayList items;
View featuredEmptyView;
  View installedEmptyView;
  /**
   * 0 for featured, 1 for installed; read from the "tab" argument.
   */
  int tab=0;
  /**
   * Package whose cell shows the selected tag; null means no cell is marked.
   */
  String selectedPackage=null;

  /**
   * Stores the tab under "tab" in the arguments bundle, where initData reads it back.
   */
  public static ThemeGridFragment newInstance(int tab)
  {
	  ThemeGridFragment fragment = new ThemeGridFragment();
    Bundle args = new Bundle();
    args.putInt("tab", tab);
    fragment.setArguments(args);
    return fragment;
  }

  protected void initData()
  {
    this.tab = getArguments().getInt("tab");
    this.items = new ArrayList();
    this.selectedPackage = com.freeapp.lockscreenbase.ThemeManager.getInstance(LockApplication.getInstance()).getSelectedPackage();
    if (this.tab == 1)
      this.items = com.freeapp.lockscreenbase.ThemeManager.getInstance(LockApplication.getInstance()).getInstalledThemes();
    else
      this.items = com.freeapp.lockscreenbase.ThemeManager.getInstance(LockApplication.getInstance()).getFeaturedThemes();
    // The adapter is attached only after items and selectedPackage are set, because the grid's
    // first count and bind read them.
    this.gridView.setAdapter(this.gridAdapter = new ThemeGridAdapter(this));
  }

  protected void bindViews(View view)
  {
    this.featuredEmptyView = view.findViewById(R.id.featured_empty_view);
    this.installedEmptyView = view.findViewById(R.id.installed_empty_view);
    this.gridView = ((GridView)view.findViewById(R.id.theme_grid));
  }

  @Override
  public void onEvent(com.app.event.bus.Event event)
  {
    String name = event.getName();
    // A dynamic refresh clears the selection mark without touching the lists, and it returns
    // before the event data is read.
    if ("notification_theme_refresh_dynamic".equals(name))
    {
      this.selectedPackage = null;
      this.gridAdapter.notifyDataSetChanged();
      return;
    }
    // Install and uninstall events carry the package under "package_name"; a package that
    // ThemeManager cannot find is ignored with no redraw.
    Bundle data = event.getData();
    String packageName = data.getString("package_name");
    ThemeInfo theme = com.freeapp.lockscreenbase.ThemeManager.getInstance(LockApplication.getInstance()).findTheme(packageName);
    if (theme != null)
    {
      if ("notification_theme_install".equals(name))
      {
        // An install removes the theme from the featured tab. On the installed tab it adds the
        // theme, marks it selected and posts a local refresh event.
        if (tab == 0)
        {
          this.items.remove(theme);
        }
        else
        {
          this.items.add(theme);
          this.selectedPackage = theme.packageName;
          com.app.event.bus.EventCenter.getInstance().post(com.app.event.bus.Event.create("notification_theme_refresh_local", new Bundle()));
        }
      }
      else if ("notification_theme_uninstall".equals(name))
      {
        // Uninstall does the reverse: the installed tab drops the theme and the featured tab
        // regains it.
        if (tab == 1)
          this.items.remove(theme);
        else if (tab == 0)
          this.items.add(theme);
      }
      this.gridAdapter.notifyDataSetChanged();
    }
  }

  protected void registerListeners()
  {
    this.installedEmptyView.setOnClickListener(new ShareClickListener(this));
    this.gridView.setOnItemClickListener(this);
    com.app.event.bus.EventCenter.getInstance().register("notification_theme_install", this);
    com.app.event.bus.EventCenter.getInstance().register("notification_theme_uninstall", this);
    com.app.event.bus.EventCenter.getInstance().register("notification_theme_refresh_dynamic", this);
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.theme_grid_layout,null);
    bindViews(view);
    initData();
    registerListeners();
    return view;
  }

  public void onDestroy()
  {
    // Listeners are removed here rather than when the view goes away, so events keep arriving
    // until the fragment itself is destroyed.
    super.onDestroy();
    com.app.event.bus.EventCenter.getInstance().unregister("notification_theme_install", this);
    com.app.event.bus.EventCenter.getInstance().unregister("notification_theme_uninstall", this);
    com.app.event.bus.EventCenter.getInstance().unregister("notification_theme_refresh_dynamic", this);
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
  	// The position indexes items directly, the same way the adapter does.
  	ThemeInfo theme = (ThemeInfo)this.items.get(position);
    if (this.tab == 1)
    {
      String str = com.freeapp.lockscreenbase.ThemeManager.getInstance(LockApplication.getInstance()).getSelectedPackage();
      // Tapping the already applied theme clears it. Any other theme is applied, marked, announced
      // with a local refresh event and opened in the preview.
      if (theme.packageName.equals(str))
      {
        this.selectedPackage = null;
        com.freeapp.lockscreenbase.ThemeManager.getInstance(LockApplication.getInstance()).clearSelectedTheme();
      }
      else
      {
        com.freeapp.lockscreenbase.ThemeManager.getInstance(LockApplication.getInstance()).applyTheme(theme);
        this.selectedPackage = theme.packageName;
        com.app.event.bus.EventCenter.getInstance().post(com.app.event.bus.Event.create("notification_theme_refresh_local", new Bundle()));
        Intent intent = new Intent(getActivity(), PreviewActivity.class);
        startActivity(intent);
        ((ThemeActivity)getActivity()).showRateOnResume = true;
      }
      // The grid is redrawn in both branches, so the selected tag follows the change.
      this.gridAdapter.notifyDataSetChanged();
    }
    else if (this.tab == 0)
    {
      com.freeapp.appuilib.utils.MarketUtils.openAppPage(getActivity(), theme.packageName);
    }
  }
}
