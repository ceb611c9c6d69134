/*
 * Binds the map view and title label of JobMapActivity and clears them again. bind looks up each
 * id as required, which fails with the quoted field name if the id is missing, then casts the view
 * into the activity's field. unbind sets both fields to null.
 */
package info.belmeza.novice.business.job.map;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.maps.MapView;

import info.belmeza.novice.R;

public class JobMapActivity$$ViewBinder<T extends JobMapActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.map, "field 'mMapView'");
    target.mMapView = (MapView) finder.castView(view, R.id.map, "field 'mMapView'");
    view = (View) finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = (TextView) finder.castView(view, R.id.title, "field 'mTitle'");
  }

  @Override
  public void unbind(T target) {
    target.mMapView = null;
    target.mTitle = null;
  }
}
