/*
 * Shows a run of daily disease-risk forecasts for one place: the coordinates as text, and for each
 * entry a day tile with its day name, date, month, day suffix and a background colour for its
 * severity. Tiles are not built in code; each entry at index i is matched by name to views in the
 * layout whose ids end in i + 1.
 */
package com.norroro.activity;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norroro.bean.DiseaseAlertData;
import com.norroro.busness.ConversionManager;

import java.util.List;

public class DiseaseAlertFragment extends Fragment {

	private List<DiseaseAlertData> dfsDataList;

	public DiseaseAlertFragment() {
	}

	public DiseaseAlertFragment(List<DiseaseAlertData> dfsDataList) {
		this.dfsDataList = dfsDataList;
		// Retained, so a recreated activity keeps this list.
		setRetainInstance(true);
	}

	/**
	 * Maps a severity from 0 to 4 to a risk colour; any other value, negative or above 4, is drawn
	 * as no risk.
	 */
	private int getColorCode(int severityValue) {
		switch (severityValue) {

		case 0:
			return getResources().getColor(R.color.no_risk);
		case 1:
			return getResources().getColor(R.color.low_risk);
		case 2:
			return getResources().getColor(R.color.medium_risk);
		case 3:
			return getResources().getColor(R.color.high_risk);
		case 4:
			return getResources().getColor(R.color.very_high_risk);
		default:
			return getResources().getColor(R.color.no_risk);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_disease_alert,
				container, false);

		if (dfsDataList != null) {
			// Coordinates come from the first entry only.
			TextView txtLatLong = (TextView) rootView
					.findViewById(R.id.txt_da_lat_long);
			txtLatLong
					.setText(ConversionManager.getLatLongStr(
							dfsDataList.get(0).getLatitude(), dfsDataList
									.get(0).getLongitude()));

			TextView txtDayName = null, txtDay = null, txtDayMonth = null, txtDaySuffix = null;
			RelativeLayout lyDa = null;

			for (int i = 0, size = dfsDataList.size(); i < size; i++) {
				DiseaseAlertData data = dfsDataList.get(i);

				// Ids are found by name at run time: the third entry, i = 2, uses txt_da_dayname3,
				// txt_da_date3, txt_da_month3, tx_da_day_suffix3 and ly_da_3, so the layout needs
				// one such set of views per entry.
				int dayNameID = getResources().getIdentifier(
						"txt_da_dayname" + (i + 1), "id",
						"com.norroro.activity");
				int dayNumID = getResources().getIdentifier(
						"txt_da_date" + (i + 1), "id",
						"com.norroro.activity");
				int monthID = getResources().getIdentifier(
						"txt_da_month" + (i + 1), "id",
						"com.norroro.activity");
				int daySuffixID = getResources().getIdentifier(
						"tx_da_day_suffix" + (i + 1), "id",
						"com.norroro.activity");
				int backgroundID = getResources().getIdentifier(
						"ly_da_" + (i + 1), "id",
						"com.norroro.activity");

				txtDayName = ((TextView) rootView.findViewById(dayNameID));
				txtDay = ((TextView) rootView.findViewById(dayNumID));
				txtDayMonth = ((TextView) rootView.findViewById(monthID));
				txtDaySuffix = ((TextView) rootView.findViewById(daySuffixID));
				lyDa = ((RelativeLayout) rootView.findViewById(backgroundID));

				txtDayName.setText(data.getDayName());
				txtDay.setText(String.valueOf(data.getDayNum()));
				txtDayMonth.setText(data.getMonthName());
				txtDaySuffix.setText(data.getDaySuffix());
				// The tile's background shows the entry's severity through getColorCode.
				lyDa.setBackgroundColor(getColorCode(data.getSeverityValue()));

			}

		}

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

}
