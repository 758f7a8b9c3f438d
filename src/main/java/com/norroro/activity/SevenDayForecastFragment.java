/*
 * Shows a list of daily forecasts, one row per Forecast, with temperatures, day label, humidity,
 * wind, rain and a sky image. The list is passed in through the constructor and read straight by
 * the inner adapter, which also needs the activity reference stored in onActivityCreated for date
 * formatting. Rows are drawn by getView, which maps each field through ConversionManager into a
 * holder's views and picks a sky drawable by resource name.
 */
package com.norroro.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norroro.bean.Forecast;
import com.norroro.busness.ConversionManager;

import java.util.List;

public class SevenDayForecastFragment extends Fragment{
	
	/**
	 * Read by the adapter for count and row data; stays null when the no-argument constructor is
	 * used, which gives an empty list.
	 */
	private List<Forecast> forecastList = null;
	/**
	 * Set only in onActivityCreated and passed to the date formatter in getView, so rows need it
	 * to be set before they are drawn.
	 */
	protected Activity ActivityContext;

	public SevenDayForecastFragment() {}
	
	public SevenDayForecastFragment(List<Forecast> foreCastList) {
		forecastList = foreCastList;
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_seven_day_forecast, container, false);
        final ListView sevenDayList = (ListView) rootView.findViewById(R.id.seven_day_list);
		if (sevenDayList != null)
		{
			// The adapter reads forecastList from the enclosing fragment, so it shows the list
			// given at construction.
			final SevenDayForecastListAdapter adapter = new SevenDayForecastListAdapter(getActivity());
			sevenDayList.setAdapter(adapter);
		}
        return rootView;
    }
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ActivityContext = getActivity();
	}

	/**
	 * 
	 * This provides adapter class for list view items.
	 * 
	 */
	public class SevenDayForecastListAdapter extends BaseAdapter
	{
		/**
		 * Taken from the activity's system service once and reused to inflate every new row.
		 */
		private LayoutInflater mInflater;
		/**
		 * Constructs the adapter with the activity from which it is called.
		 * 
		 * @param context An object of the containing activity object
		 */
		public SevenDayForecastListAdapter(Activity context)
		{
			mInflater = (LayoutInflater )context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		
		@Override
		public int getCount() {
			// A null list counts as zero rows, so the list view then draws nothing and getItem is
			// never reached.
			return (forecastList != null) ? forecastList.size(): 0;
		}

		@Override
		public Forecast getItem(int position) {
			return forecastList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SevenDayForecastHolder sevenDayForecastHolder;
			if(convertView==null)
			{
				// A new row gets its seven child views looked up once into a fresh holder.
				convertView = mInflater.inflate(R.layout.seven_day_forecast_list_item, null);
				sevenDayForecastHolder = new SevenDayForecastHolder();
				sevenDayForecastHolder.txtDayDate = (TextView)convertView.findViewById(R.id.txt_sevenday_forecast_day);
				sevenDayForecastHolder.txtMaxTemp = (TextView)convertView.findViewById(R.id.txt_sevenday_forecast_temp_max);
				sevenDayForecastHolder.txtMinTemp = (TextView)convertView.findViewById(R.id.txt_sevenday_forecast_temp_min);
				sevenDayForecastHolder.txtRh = (TextView)convertView.findViewById(R.id.txt_sevenday_forecast_rh);
				sevenDayForecastHolder.txtWind = (TextView)convertView.findViewById(R.id.txt_sevenday_forecast_wind);
				sevenDayForecastHolder.txtRain = (TextView)convertView.findViewById(R.id.txt_sevenday_forecast_rain);
				sevenDayForecastHolder.imgSkyThumbnail = (ImageView) convertView.findViewById(R.id.img_sevenday_forecast_sky);
			}
			else
			{
				sevenDayForecastHolder = (SevenDayForecastHolder) convertView.getTag();
				// When the recycled row carries no holder tag, the same seven views are looked up
				// again.
				if (sevenDayForecastHolder == null)
				{
					sevenDayForecastHolder = new SevenDayForecastHolder();
					sevenDayForecastHolder.txtDayDate = (TextView)convertView.findViewById(R.id.txt_sevenday_forecast_day);
					sevenDayForecastHolder.txtMaxTemp = (TextView)convertView.findViewById(R.id.txt_sevenday_forecast_temp_max);
					sevenDayForecastHolder.txtMinTemp = (TextView)convertView.findViewById(R.id.txt_sevenday_forecast_temp_min);
					sevenDayForecastHolder.txtRh = (TextView)convertView.findViewById(R.id.txt_sevenday_forecast_rh);
					sevenDayForecastHolder.txtWind = (TextView)convertView.findViewById(R.id.txt_sevenday_forecast_wind);
					sevenDayForecastHolder.txtRain = (TextView)convertView.findViewById(R.id.txt_sevenday_forecast_rain);
					sevenDayForecastHolder.imgSkyThumbnail = (ImageView) convertView.findViewById(R.id.img_sevenday_forecast_sky);
				}
			}
			
			Forecast data = forecastList.get(position);
			sevenDayForecastHolder.txtMaxTemp.setText(ConversionManager.getTempStr(data.getTempMax()));
			sevenDayForecastHolder.txtMinTemp.setText(ConversionManager.getTempStr(data.getTempMin()));
			
			// The day label comes from the row index plus one rather than from the forecast
			// itself, so row 0 is asked for day 1 and row 6 for day 7.
			sevenDayForecastHolder.txtDayDate.setText(ConversionManager.getDateFormat(ActivityContext, ConversionManager.weatherType.weekly.toString(), position + 1));
			sevenDayForecastHolder.txtRh.setText(String.valueOf(data.getRhAvg()));
			sevenDayForecastHolder.txtWind.setText(ConversionManager.getWind(data.getWindSpeed(), data.getWindDirection()));
			sevenDayForecastHolder.txtRain.setText(ConversionManager.getRainQuantity(data.getRainQty()));
			
			// If the sky text is null, the equals call throws before the empty check runs; an
			// empty sky shows the layout's partly cloudy image.
			if (!(data.getSky().equals(null) || data.getSky().equals("")))  {
				Drawable image = null;
				try {
					// Spaces are removed from the sky text to form a drawable name, so "light
					// rain" looks up "lightrain". With no match getIdentifier returns 0,
					// getDrawable then throws, and the catch below falls back to the partly cloudy
					// image.
					int skyCondition = getResources().getIdentifier(data.getSky().replace(" ", ""), "drawable", "com.norroro.activity");
					image = getResources().getDrawable(skyCondition);
				} catch (Exception e) {
					image = getResources().getDrawable(R.drawable.partlycloudy);
				}
				sevenDayForecastHolder.imgSkyThumbnail.setImageDrawable(image);
			} else {
				sevenDayForecastHolder.imgSkyThumbnail.setImageResource(R.drawable.partlycloudy);
			}
			
					
			// Rows alternate in colour by index: odd positions such as 1 and 3 get white_smoke,
			// even positions such as 0 and 2 get WhiteText.
			if (position % 2 == 1) {
	            convertView.setBackgroundColor(getResources().getColor(R.color.white_smoke));
	        } else {
	            convertView.setBackgroundColor(getResources().getColor(R.color.WhiteText));
	            }
			return convertView;
		}
	}
	
	/**
	 * This class provides a holder for the list items.
	 *
	 */
	public class SevenDayForecastHolder
	{
		public TextView txtDayDate;
		public TextView txtMaxTemp;
		public TextView txtMinTemp;
		public TextView txtRh;
		public TextView txtWind;
		public TextView txtRain;
		public ImageView imgSkyThumbnail;
	}
}
