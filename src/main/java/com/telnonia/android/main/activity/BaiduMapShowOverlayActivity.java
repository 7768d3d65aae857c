/*
 * Shows one marker at the coordinates and title passed in intent extras, and offers navigation
 * through external map apps. onCreate reads the extras before initView, centers the map at zoom
 * 14, adds the marker and handles taps on it. It then records in Env which map apps are installed
 * and converts the coordinates for the second app. The toolbar's navigation item opens a popup
 * that reads those Env flags and the converted coordinates, then launches the chosen app or simply
 * dismisses.
 */
package com.telnonia.android.main.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.telnonia.android.R;
import com.telnonia.android.common.config.Env;
import com.telnonia.android.customwidget.popupwindow.NavigationPopupWindow;
import com.telnonia.android.main.base.BaseAppCompatActivity;
import com.telnonia.android.main.business.map.BaiduToGaodeLongitudeAndLatitude;
import com.telnonia.android.utils.PackageUtil;

import java.net.URISyntaxException;

public class BaiduMapShowOverlayActivity extends BaseAppCompatActivity {

  private MapView mMapView;
  private BaiduMap mBaiduMap;
  Toolbar toolbar = null;
  private Boolean isAnimation = false;

  private Marker mMarkerA;
  private InfoWindow mInfoWindow;
  private LatLng llA = null;

  /**
   * These stay -1 only when there are no extras at all; with a bundle, a missing key gives 0.0
   * from getDouble.
   */
  public double longitude = -1;
  public double latitude = -1;
  private String overlayInfo = "";
  /**
   * Created when the field is initialized and recycled in onDestroy after the map view is
   * destroyed.
   */
  BitmapDescriptor bdA = BitmapDescriptorFactory.fromResource(R.mipmap.icon_marka);

  /**
   * Shared by both navigation handlers, so each one replaces the intent the other last set.
   */
  public Intent intentNavigation = null;
  public boolean isCheckInstallNavigationApp = true;
  public BaiduToGaodeLongitudeAndLatitude baiduToGaodeLongitudeAndLatitude = null;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must run before initView, which builds the toolbar title from overlayInfo.
    getBundle();
    initView();

    mMapView = (MapView) findViewById(R.id.bmapView);
    mBaiduMap = mMapView.getMap();

    // LatLng takes latitude first, then longitude.
    llA = new LatLng(latitude, longitude);

    MapStatusUpdate u1 = MapStatusUpdateFactory.newLatLngZoom(llA, 14);
    mBaiduMap.setMapStatus(u1);

    initOverlay();

    // Returns true for every marker, so the map's default click handling never runs; only mMarkerA
    // opens an info window, and tapping that window hides it.
    mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
      public boolean onMarkerClick(final Marker marker) {
        Button button = new Button(getApplicationContext());
        button.setBackgroundResource(R.mipmap.popup);
        if (marker == mMarkerA) {
          button.setText(overlayInfo);
          InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
            public void onInfoWindowClick() {
              mBaiduMap.hideInfoWindow();
            }
          };
          LatLng ll = marker.getPosition();
          // The button is turned into a bitmap, so the info window is drawn as an image.
          mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(button), ll, -47, listener);
          mBaiduMap.showInfoWindow(mInfoWindow);
        }
        return true;
      }
    });

    PackageUtil.initInstalledPackages(this);
    // The results go into the shared Env flags that the navigation popup reads each time it opens.
    Env.IS_INSTALL_BAIDU_MAP = PackageUtil.isInstalled("com.baidu.BaiduMap");
    Env.Is_INSTALL_GAODE_MAP = PackageUtil.isInstalled("com.autonavi.minimap");

    baiduToGaodeLongitudeAndLatitude = new BaiduToGaodeLongitudeAndLatitude();
    // Arguments go in longitude-then-latitude order; the Gaode click handler later reads the
    // results from gaodeLatitude and gaodeLongitude.
    baiduToGaodeLongitudeAndLatitude.getGaodeLongitudeAndLatitude(longitude, latitude);
  }


  @Override
  protected int getLayoutResId() {
    return R.layout.activity_baidu_map_show_overlay;
  }

  public void initView() {

    toolbar = (Toolbar) findViewById(R.id.toolbar);
    toolbar.setNavigationIcon(R.mipmap.left_arrows);
    toolbar.setTitle("");
    // A null or blank title leaves the toolbar title empty.
    if (overlayInfo != null && !"".equals(overlayInfo.trim())) {
      toolbar.setTitle(overlayInfo);
    }
    toolbar.setSubtitle("");
    setSupportActionBar(toolbar);
    getSupportActionBar().setHomeButtonEnabled(true);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.baidu_map_menu, menu);
    return true;
  }

  @SuppressWarnings("all")
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        break;
      case R.id.navigation:
        initNavigationPopupWindow();
        break;
      default:
        break;
    }
    // Every item, including unknown ones, reports the selection as handled.
    return true;
  }

  public void initNavigationPopupWindow() {

    final NavigationPopupWindow navigationPopupWindow = new NavigationPopupWindow(this, isCheckInstallNavigationApp, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    navigationPopupWindow.showAtLocation(mMapView, Gravity.CENTER, 0, 0);

    final TextView baiduMapTextView = (TextView) navigationPopupWindow.getView(R.id.navigation_baidu);
    final LinearLayout navigationBaiduLayout = (LinearLayout) navigationPopupWindow.getView(R.id.navigation_baidu_layout);

    // A missing app gets "(未安装)" added to its label, and tapping it only closes the popup.
    if (!Env.IS_INSTALL_BAIDU_MAP) {
      baiduMapTextView.setText(baiduMapTextView.getText() + "(" + "未安装" + ")");
    }

    navigationBaiduLayout.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        if (!Env.IS_INSTALL_BAIDU_MAP) {

          navigationPopupWindow.dismiss();
        } else {
          String url = "intent://map/navi?location=" + String.valueOf(latitude) + "," + String.valueOf(longitude) + "&type=DIS&src=com.telnonia.android" + "#" +
              "Intent;" + "scheme=bdapp;" + "package=com.baidu.BaiduMap;" + "end";
          try {
            intentNavigation = Intent.parseUri(url, 0);
          } catch (URISyntaxException e) {
            e.printStackTrace();
          }
          startActivity(intentNavigation);
          navigationPopupWindow.dismiss();
        }
      }
    });

    final TextView gaodeMapTextView = (TextView) navigationPopupWindow.getView(R.id.navigation_gaode);
    final LinearLayout navigationGaodeLayout = (LinearLayout) navigationPopupWindow.getView(R.id.navigation_gaode_layout);

    if (!Env.Is_INSTALL_GAODE_MAP) {
      gaodeMapTextView.setText(gaodeMapTextView.getText() + "(" + "未安装" + ")");
    }

    navigationGaodeLayout.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        if (!Env.Is_INSTALL_GAODE_MAP) {
          navigationPopupWindow.dismiss();
        } else {
          // Uses the converted coordinates, not the raw extras, and setPackage sends the VIEW
          // intent straight to that app.
          String url = "androidamap://navi?sourceApplication=com.telnonia.android&lat=" + String.valueOf(baiduToGaodeLongitudeAndLatitude.gaodeLatitude) + "&lon=" + String.valueOf(baiduToGaodeLongitudeAndLatitude.gaodeLongitude) + "&dev=0&style=2";
          intentNavigation = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
          intentNavigation.setPackage("com.autonavi.minimap");
          startActivity(intentNavigation);
          navigationPopupWindow.dismiss();
        }
      }
    });
  }

  public void getBundle() {
    Intent intent = this.getIntent();
    Bundle bundle = intent.getExtras();
    if (bundle != null) {
      latitude = bundle.getDouble("latitude");
      longitude = bundle.getDouble("longitude");
      overlayInfo = bundle.getString("title");
    }
  }


  public void initOverlay() {
    // zIndex 9 and draggable false; because isAnimation starts false, the drop animation is
    // skipped unless that field is changed.
    MarkerOptions ooA = new MarkerOptions().position(llA).icon(bdA).zIndex(9).draggable(false);
    if (isAnimation) {

      ooA.animateType(MarkerOptions.MarkerAnimateType.drop);
    }

    // The returned Marker is kept so the click listener can match it by identity.
    mMarkerA = (Marker) mBaiduMap.addOverlay(ooA);
  }

  public void clearOverlay(View view) {
    // Clears every overlay, including the marker; mMarkerA is set to null, so no tapped marker
    // matches it until initOverlay runs again.
    mBaiduMap.clear();
    mMarkerA = null;
  }

  public void resetOverlay(View view) {
    clearOverlay(null);
    // The new marker object replaces mMarkerA, so marker taps open the info window again.
    initOverlay();
  }

  @Override
  protected void onPause() {

    // The map view follows the activity lifecycle, and its calls run before the matching super
    // call.
    mMapView.onPause();
    super.onPause();
  }

  @Override
  protected void onResume() {

    mMapView.onResume();
    super.onResume();
  }


  @Override
  protected void onDestroy() {
    mMapView.onDestroy();
    super.onDestroy();
    bdA.recycle();
  }
}
