package org.sytavik.wbpalmstar.plugin.uexkline;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import java.util.List;

/**
 * Shows, hides and labels two rows of title views from lists of names. The header row has four
 * label/value pairs. The top row has a date view, four label slots, four value views and four
 * plugin views.
 */
public class MaLineController {

	/**
	 * Top-row label slots, always filled in this order: open_ban, close_ban, max_height, min_low.
	 * The field names do not fix the content; any of the five accepted labels can land in any
	 * slot.
	 */
	private TextView open_ban,close_ban,max_height,min_low;
	/**
	 * Shown in place of the date view: plugin_k is made visible when "+date" sits at index k of
	 * the top list.
	 */
	private TextView plugin_1,plugin_2,plugin_3,plugin_4;

	/**
	 * Made visible only when the top list has one entry or starts with "+date". setTitle only ever
	 * writes the "- -" placeholder into it.
	 */
	private TextView mDateTextView;
	/**
	 * These value views are touched only by the single-entry top row, which hides them; every
	 * other top-row branch leaves them as they were.
	 */
	private TextView mOpenTextView;
	private TextView mCloseTextView;
	private TextView mHighTextView;
	private TextView mLowTextView;
	/**
	 * Value views paired with the header labels: mMa5TextView with mTvMa5TextView, mMa10TextView
	 * with mTvMa10TextView, mMa20TextView with mTvMa20TextView, and mCentralView with
	 * mTvcentralTextView.
	 */
	private TextView mMa5TextView;
	private TextView mMa10TextView;
	private TextView mMa20TextView;
	private TextView mCentralView;
	/**
	 * Header label slots, first to fourth. The field names do not fix the content: from two
	 * entries on, each slot holds whichever accepted name sits at its position in the list.
	 */
	private TextView mTvMa5TextView;
	private TextView mTvMa10TextView;
	private TextView mTvMa20TextView;
	private TextView mTvcentralTextView;

	// Sets the header and top title labels, their colours and their visibility
	// according to the given lists of titles.
	public void setTitle(List<String> listHead,List<String> topList){
		// A null list throws at size(), and a null entry throws at equals. The header part acts
		// only on 1 to 4 entries and the top part only on 1 to 5; any other size leaves that row
		// untouched. Nothing is reset first, so every view a branch does not touch keeps the
		// visibility, text and colour from the previous call.
		if(listHead.size()==1){
			for (int i = 0; i < listHead.size(); i++) {
				// With one entry, the name decides which single slot shows, and the other three
				// are hidden. No colour is set here, so the label keeps whatever colour an earlier
				// multi-entry call gave that view.
				if (listHead.get(i).equals("MA5")) {
					mTvMa5TextView.setVisibility(View.VISIBLE);
					mTvMa5TextView.setText(listHead.get(i) + ":");
					mMa5TextView.setText("- -");
					mTvMa10TextView.setVisibility(View.GONE);
					mTvMa20TextView.setVisibility(View.GONE);
					mTvcentralTextView.setVisibility(View.GONE);
				} else if (listHead.get(i).equals("MA20")) {
					mTvMa20TextView.setVisibility(View.VISIBLE);
					mTvMa20TextView.setText(listHead.get(i) + ":");
					mMa20TextView.setText("- -");
					mTvMa5TextView.setVisibility(View.GONE);
					mTvMa10TextView.setVisibility(View.GONE);
					mTvcentralTextView.setVisibility(View.GONE);
				} else if (listHead.get(i).equals("MA10")) {
					mTvMa10TextView.setVisibility(View.VISIBLE);
					mTvMa10TextView.setText(listHead.get(i) + ":");
					mMa10TextView.setText("- -");
					mTvMa20TextView.setVisibility(View.GONE);
					mTvMa5TextView.setVisibility(View.GONE);
					mTvcentralTextView.setVisibility(View.GONE);
				}else if (listHead.get(i).equals("加权利率")) {
					mTvMa10TextView.setVisibility(View.VISIBLE);
					mTvMa10TextView.setText(listHead.get(i) + ":");
					mMa10TextView.setText("- -");
					mTvMa20TextView.setVisibility(View.GONE);
					mTvMa5TextView.setVisibility(View.GONE);
					mTvcentralTextView.setVisibility(View.GONE);
				}else if (listHead.get(i).equals("收盘价")) {
					mTvMa10TextView.setVisibility(View.VISIBLE);
					mTvMa10TextView.setText(listHead.get(i) + ":");
					mMa10TextView.setText("- -");
					mTvMa20TextView.setVisibility(View.GONE);
					mTvMa5TextView.setVisibility(View.GONE);
					mTvcentralTextView.setVisibility(View.GONE);
				}
				else if (listHead.get(i).equals("Central Parity")) {
					mTvcentralTextView.setVisibility(View.VISIBLE);
					mTvcentralTextView.setText(listHead.get(i) + ":");
					mCentralView.setText("- -");
					mTvMa5TextView.setVisibility(View.GONE);
					mTvMa10TextView.setVisibility(View.GONE);
					mTvMa20TextView.setVisibility(View.GONE);
				}
			}
		}else if (listHead.size() == 2) {
			// From two entries on, a name's position in the list picks its slot, and the name
			// picks only the colour: MA5 #ff3700, MA10 #e69d07, MA20 #0096ff, Central Parity
			// #fd85ff. For example, ["MA20","MA5"] puts "MA20:" in #0096ff into mTvMa5TextView and
			// "MA5:" in #ff3700 into mTvMa10TextView. A name outside these four leaves its slot
			// visible with its earlier text, colour and value.
			mTvMa5TextView.setVisibility(View.VISIBLE);
			mTvMa10TextView.setVisibility(View.VISIBLE);
			mTvMa20TextView.setVisibility(View.GONE);
			mTvcentralTextView.setVisibility(View.GONE);
			for (int i = 0; i < listHead.size(); i++) {
				if (i == 0) {
					if (listHead.get(i).equals("MA5")) {
						// Each matched label gets ":" appended, and its value view is reset to the
						// "- -" placeholder.
						mTvMa5TextView.setText(listHead.get(i) + ":");
						mTvMa5TextView.setTextColor(Color.parseColor("#ff3700"));
						mMa5TextView.setText("- -");
					} else if (listHead.get(i).equals("MA10")) {
						mTvMa5TextView.setText(listHead.get(i) + ":");
						mTvMa5TextView.setTextColor(Color.parseColor("#e69d07"));
						mMa5TextView.setText("- -");
					} else if (listHead.get(i).equals("MA20")) {
						mTvMa5TextView.setText(listHead.get(i) + ":");
						mTvMa5TextView.setTextColor(Color.parseColor("#0096ff"));
						mMa5TextView.setText("- -");
					} else if (listHead.get(i).equals("Central Parity")) {
						mTvMa5TextView.setText(listHead.get(i) + ":");
						mTvMa5TextView.setTextColor(Color.parseColor("#fd85ff"));
						mMa5TextView.setText("- -");
					}
				} else if (i == 1) {
					mTvMa5TextView.setVisibility(View.VISIBLE);
					mTvMa10TextView.setVisibility(View.VISIBLE);
					mTvMa20TextView.setVisibility(View.GONE);
					if (listHead.get(i).equals("MA5")) {
						mTvMa10TextView.setText(listHead.get(i) + ":");
						mTvMa10TextView.setTextColor(Color.parseColor("#ff3700"));
						mMa10TextView.setText("- -");
					} else if (listHead.get(i).equals("MA10")) {
						mTvMa10TextView.setText(listHead.get(i) + ":");
						mTvMa10TextView.setTextColor(Color.parseColor("#e69d07"));
						mMa10TextView.setText("- -");
					} else if (listHead.get(i).equals("MA20")) {
						mTvMa10TextView.setText(listHead.get(i) + ":");
						mTvMa10TextView.setTextColor(Color.parseColor("#0096ff"));
						mMa10TextView.setText("- -");
					} else if (listHead.get(i).equals("Central Parity")) {
						mTvMa10TextView.setText(listHead.get(i) + ":");
						mTvMa10TextView.setTextColor(Color.parseColor("#fd85ff"));
						mMa10TextView.setText("- -");
					}
				}
			}
		} else if (listHead.size() == 3) {
			// The third name goes to mTvMa20TextView, with mMa20TextView as its value view,
			// whatever the name is.
			mTvMa5TextView.setVisibility(View.VISIBLE);
			mTvMa10TextView.setVisibility(View.VISIBLE);
			mTvMa20TextView.setVisibility(View.VISIBLE);
			mTvcentralTextView.setVisibility(View.GONE);
			for (int i = 0; i < listHead.size(); i++) {
				if (i == 0) {
					if (listHead.get(i).equals("MA5")) {
						mTvMa5TextView.setText(listHead.get(i) + ":");
						mTvMa5TextView.setTextColor(Color.parseColor("#ff3700"));
						mMa5TextView.setText("- -");
					} else if (listHead.get(i).equals("MA10")) {
						mTvMa5TextView.setText(listHead.get(i) + ":");
						mTvMa5TextView.setTextColor(Color.parseColor("#e69d07"));
						mMa5TextView.setText("- -");
					} else if (listHead.get(i).equals("MA20")) {
						mTvMa5TextView.setText(listHead.get(i) + ":");
						mTvMa5TextView.setTextColor(Color.parseColor("#0096ff"));
						mMa5TextView.setText("- -");
					} else if (listHead.get(i).equals("Central Parity")) {
						mTvMa5TextView.setText(listHead.get(i) + ":");
						mTvMa5TextView.setTextColor(Color.parseColor("#fd85ff"));
						mMa5TextView.setText("- -");
					}
				} else if (i == 1) {
					if (listHead.get(i).equals("MA5")) {
						mTvMa10TextView.setText(listHead.get(i) + ":");
						mTvMa10TextView.setTextColor(Color.parseColor("#ff3700"));
						mMa10TextView.setText("- -");
					} else if (listHead.get(i).equals("MA10")) {
						mTvMa10TextView.setText(listHead.get(i) + ":");
						mTvMa10TextView.setTextColor(Color.parseColor("#e69d07"));
						mMa10TextView.setText("- -");
					} else if (listHead.get(i).equals("MA20")) {
						mTvMa10TextView.setText(listHead.get(i) + ":");
						mTvMa10TextView.setTextColor(Color.parseColor("#0096ff"));
						mMa10TextView.setText("- -");
					} else if (listHead.get(i).equals("Central Parity")) {
						mTvMa10TextView.setText(listHead.get(i) + ":");
						mTvMa10TextView.setTextColor(Color.parseColor("#fd85ff"));
						mMa10TextView.setText("- -");
					}
				} else if (i == 2) {
					if (listHead.get(i).equals("MA5")) {
						mTvMa20TextView.setText(listHead.get(i) + ":");
						mTvMa20TextView.setTextColor(Color.parseColor("#ff3700"));
						mMa20TextView.setText("- -");
					} else if (listHead.get(i).equals("MA10")) {
						mTvMa20TextView.setText(listHead.get(i) + ":");
						mTvMa20TextView.setTextColor(Color.parseColor("#e69d07"));
						mMa20TextView.setText("- -");
					} else if (listHead.get(i).equals("MA20")) {
						mTvMa20TextView.setText(listHead.get(i) + ":");
						mTvMa20TextView.setTextColor(Color.parseColor("#0096ff"));
						mMa20TextView.setText("- -");
					} else if (listHead.get(i).equals("Central Parity")) {
						mTvMa20TextView.setText(listHead.get(i) + ":");
						mTvMa20TextView.setTextColor(Color.parseColor("#fd85ff"));
						mMa20TextView.setText("- -");
					}
				}
			}
		} else if (listHead.size() == 4) {
			// Four entries make all four slots visible. The fourth name lands in
			// mTvcentralTextView, with mCentralView as its value view.
			mTvMa5TextView.setVisibility(View.VISIBLE);
			mTvMa10TextView.setVisibility(View.VISIBLE);
			mTvMa20TextView.setVisibility(View.VISIBLE);
			mTvcentralTextView.setVisibility(View.VISIBLE);
			for (int i = 0; i < listHead.size(); i++) {
				if (i == 0) {
					if (listHead.get(i).equals("MA5")) {
						mTvMa5TextView.setText(listHead.get(i) + ":");
						mTvMa5TextView.setTextColor(Color.parseColor("#ff3700"));
						mMa5TextView.setText("- -");
					} else if (listHead.get(i).equals("MA10")) {
						mTvMa5TextView.setText(listHead.get(i) + ":");
						mTvMa5TextView.setTextColor(Color.parseColor("#e69d07"));
						mMa5TextView.setText("- -");
					} else if (listHead.get(i).equals("MA20")) {
						mTvMa5TextView.setText(listHead.get(i) + ":");
						mTvMa5TextView.setTextColor(Color.parseColor("#0096ff"));
						mMa5TextView.setText("- -");
					} else if (listHead.get(i).equals("Central Parity")) {
						mTvMa5TextView.setText(listHead.get(i) + ":");
						mTvMa5TextView.setTextColor(Color.parseColor("#fd85ff"));
						mMa5TextView.setText("- -");
					}
				} else if (i == 1) {
					if (listHead.get(i).equals("MA5")) {
						mTvMa10TextView.setText(listHead.get(i) + ":");
						mTvMa10TextView.setTextColor(Color.parseColor("#ff3700"));
						mMa10TextView.setText("- -");
					} else if (listHead.get(i).equals("MA10")) {
						mTvMa10TextView.setText(listHead.get(i) + ":");
						mTvMa10TextView.setTextColor(Color.parseColor("#e69d07"));
						mMa10TextView.setText("- -");
					} else if (listHead.get(i).equals("MA20")) {
						mTvMa10TextView.setText(listHead.get(i) + ":");
						mTvMa10TextView.setTextColor(Color.parseColor("#0096ff"));
						mMa10TextView.setText("- -");
					} else if (listHead.get(i).equals("Central Parity")) {
						mTvMa10TextView.setText(listHead.get(i) + ":");
						mTvMa10TextView.setTextColor(Color.parseColor("#fd85ff"));
						mMa10TextView.setText("- -");
					}
				} else if (i == 2) {
					if (listHead.get(i).equals("MA5")) {
						mTvMa20TextView.setText(listHead.get(i) + ":");
						mTvMa20TextView.setTextColor(Color.parseColor("#ff3700"));
						mMa20TextView.setText("- -");
					} else if (listHead.get(i).equals("MA10")) {
						mTvMa20TextView.setText(listHead.get(i) + ":");
						mTvMa20TextView.setTextColor(Color.parseColor("#e69d07"));
						mMa20TextView.setText("- -");
					} else if (listHead.get(i).equals("MA20")) {
						mTvMa20TextView.setText(listHead.get(i) + ":");
						mTvMa20TextView.setTextColor(Color.parseColor("#0096ff"));
						mMa20TextView.setText("- -");
					} else if (listHead.get(i).equals("Central Parity")) {
						mTvMa20TextView.setText(listHead.get(i) + ":");
						mTvMa20TextView.setTextColor(Color.parseColor("#fd85ff"));
						mMa20TextView.setText("- -");
					}
				}  else if (i == 3) {
					if (listHead.get(i).equals("MA5")) {
						mTvcentralTextView.setText(listHead.get(i) + ":");
						mTvcentralTextView.setTextColor(Color.parseColor("#ff3700"));
						mCentralView.setText("- -");
					} else if (listHead.get(i).equals("MA10")) {
						mTvcentralTextView.setText(listHead.get(i) + ":");
						mTvcentralTextView.setTextColor(Color.parseColor("#e69d07"));
						mCentralView.setText("- -");
					} else if (listHead.get(i).equals("MA20")) {
						mTvcentralTextView.setText(listHead.get(i) + ":");
						mTvcentralTextView.setTextColor(Color.parseColor("#0096ff"));
						mCentralView.setText("- -");
					} else if (listHead.get(i).equals("Central Parity")) {
						mTvcentralTextView.setText(listHead.get(i) + ":");
						mTvcentralTextView.setTextColor(Color.parseColor("#fd85ff"));
						mCentralView.setText("- -");
					}
				}
			}
		}

		// The single entry is never read. Whatever it holds, the row collapses to the date view
		// showing the "- -" placeholder, and every label, value and plugin view is hidden.
		if(topList.size()==1){
			mDateTextView.setVisibility(View.VISIBLE);
			mDateTextView.setText("- -");
			open_ban.setVisibility(View.GONE);
			close_ban.setVisibility(View.GONE);
			max_height.setVisibility(View.GONE);
			min_low.setVisibility(View.GONE);
			mOpenTextView.setVisibility(View.GONE);
			mCloseTextView.setVisibility(View.GONE);
			mHighTextView.setVisibility(View.GONE);
			mLowTextView.setVisibility(View.GONE);
			plugin_1.setVisibility(View.GONE);
			plugin_2.setVisibility(View.GONE);
			plugin_3.setVisibility(View.GONE);
			plugin_4.setVisibility(View.GONE);
		}else if(topList.size()==2) {
			// With two entries and a marker, only one label slot is needed, so only open_ban is
			// shown. The no-marker branch below turns close_ban back on.
			open_ban.setVisibility(View.VISIBLE);
			close_ban.setVisibility(View.GONE);
			max_height.setVisibility(View.GONE);
			min_low.setVisibility(View.GONE);

			// Indices are tested for the "+date" marker from 0 upward, and the first match wins.
			// At index 0 the date view shows; at index k from 1 to 4, plugin_k shows instead and
			// the date view is hidden. The marker is never written to a label. The other entries
			// fill open_ban, close_ban, max_height and min_low in list order, skipping the
			// marker's index.
			if (topList.get(0).equals("+date")) {
				mDateTextView.setVisibility(View.VISIBLE);
				plugin_1.setVisibility(View.GONE);
				plugin_2.setVisibility(View.GONE);
				plugin_3.setVisibility(View.GONE);
				plugin_4.setVisibility(View.GONE);
				for (int i = 0; i < topList.size(); i++) {
					if (i == 1) {
						// Only the five strings 开盘, 收盘, 最高, 最低 and 最新 are written, each with ":"
						// appended. Any other entry leaves the slot's previous label while the
						// slot stays visible. The same rule holds for every top-row slot below.
						if (topList.get(i).equals("开盘")) {
							open_ban.setText(topList.get(i) + ":");
						} else if (topList.get(i).equals("收盘")) {
							open_ban.setText(topList.get(i) + ":");
						} else if (topList.get(i).equals("最高")) {
							open_ban.setText(topList.get(i) + ":");
						} else if (topList.get(i).equals("最低")) {
							open_ban.setText(topList.get(i) + ":");
						} else if (topList.get(i).equals("最新")) {
							open_ban.setText(topList.get(i) + ":");
						}
					}
				}
			} else if (topList.get(1).endsWith("+date")) {
				mDateTextView.setVisibility(View.GONE);
				plugin_1.setVisibility(View.VISIBLE);
				plugin_2.setVisibility(View.GONE);
				plugin_3.setVisibility(View.GONE);
				plugin_4.setVisibility(View.GONE);
				for (int i = 0; i < topList.size(); i++) {
					if (i == 0) {
						if (topList.get(i).equals("开盘")) {
							open_ban.setText(topList.get(i) + ":");
						} else if (topList.get(i).equals("收盘")) {
							open_ban.setText(topList.get(i) + ":");
						} else if (topList.get(i).equals("最高")) {
							open_ban.setText(topList.get(i) + ":");
						} else if (topList.get(i).equals("最低")) {
							open_ban.setText(topList.get(i) + ":");
						} else if (topList.get(i).equals("最新")) {
							open_ban.setText(topList.get(i) + ":");
						}
					}
				}
			} else {
				// With no marker, both entries are labels: index 0 goes to open_ban and index 1 to
				// close_ban, and no date or plugin view is shown.
				open_ban.setVisibility(View.VISIBLE);
				close_ban.setVisibility(View.VISIBLE);
				max_height.setVisibility(View.GONE);
				min_low.setVisibility(View.GONE);

				mDateTextView.setVisibility(View.GONE);
				plugin_1.setVisibility(View.GONE);
				plugin_2.setVisibility(View.GONE);
				plugin_3.setVisibility(View.GONE);
				plugin_4.setVisibility(View.GONE);
				for (int i = 0; i < topList.size(); i++) {
					if (i == 0) {
						if (topList.get(i).equals("开盘")) {
							open_ban.setText(topList.get(i) + ":");
						} else if (topList.get(i).equals("收盘")) {
							open_ban.setText(topList.get(i) + ":");
						} else if (topList.get(i).equals("最高")) {
							open_ban.setText(topList.get(i) + ":");
						} else if (topList.get(i).equals("最低")) {
							open_ban.setText(topList.get(i) + ":");
						} else if (topList.get(i).equals("最新")) {
							open_ban.setText(topList.get(i) + ":");
						}
					} else if (i == 1) {
						if (topList.get(i).equals("开盘")) {
							close_ban.setText(topList.get(i) + ":");
						} else if (topList.get(i).equals("收盘")) {
							close_ban.setText(topList.get(i) + ":");
						} else if (topList.get(i).equals("最高")) {
							close_ban.setText(topList.get(i) + ":");
						} else if (topList.get(i).equals("最低")) {
							close_ban.setText(topList.get(i) + ":");
						} else if (topList.get(i).equals("最新")) {
							close_ban.setText(topList.get(i) + ":");
						}
					}
				}
			}
		}else if(topList.size()==3){
			// Three entries: two label slots are shown for the marker branches. The no-marker
			// branch at the end also shows max_height.
			open_ban.setVisibility(View.VISIBLE);
			close_ban.setVisibility(View.VISIBLE);
			max_height.setVisibility(View.GONE);
			min_low.setVisibility(View.GONE);

			// Marker first: indices 1 and 2 fill open_ban and close_ban.
			if(topList.get(0).equals("+date")){
				mDateTextView.setVisibility(View.VISIBLE);
				plugin_1.setVisibility(View.GONE);
				plugin_2.setVisibility(View.GONE);
				plugin_3.setVisibility(View.GONE);
				plugin_4.setVisibility(View.GONE);
				for (int i = 0; i <topList.size() ; i++) {
					if (i == 1) {
						if (topList.get(i).equals("开盘")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							open_ban.setText(topList.get(i)+":");
						}
					} else if (i == 2) {
						if (topList.get(i).equals("开盘")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							close_ban.setText(topList.get(i)+":");
						}
					}
				}
			}else if(topList.get(1).equals("+date")){
				mDateTextView.setVisibility(View.GONE);
				plugin_1.setVisibility(View.VISIBLE);
				plugin_2.setVisibility(View.GONE);
				plugin_3.setVisibility(View.GONE);
				plugin_4.setVisibility(View.GONE);
				for (int i = 0; i <topList.size() ; i++) {
					if (i == 0) {
						if (topList.get(i).equals("开盘")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							open_ban.setText(topList.get(i)+":");
						}
					} else if (i == 2) {
						if (topList.get(i).equals("开盘")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							close_ban.setText(topList.get(i)+":");
						}
					}
				}
			}else if(topList.get(2).equals("+date")){
				mDateTextView.setVisibility(View.GONE);
				plugin_1.setVisibility(View.GONE);
				plugin_2.setVisibility(View.VISIBLE);
				plugin_3.setVisibility(View.GONE);
				plugin_4.setVisibility(View.GONE);
				for (int i = 0; i <topList.size() ; i++) {
					if (i == 0) {
						if (topList.get(i).equals("开盘")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							open_ban.setText(topList.get(i)+":");
						}
					} else if (i == 1) {
						if (topList.get(i).equals("开盘")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							close_ban.setText(topList.get(i)+":");
						}
					}
				}
			}else{
				// No marker among three entries: all three are labels, so max_height is shown
				// here, overriding the hidden state set above.
				open_ban.setVisibility(View.VISIBLE);
				close_ban.setVisibility(View.VISIBLE);
				max_height.setVisibility(View.VISIBLE);
				min_low.setVisibility(View.GONE);
				mDateTextView.setVisibility(View.GONE);
				plugin_1.setVisibility(View.GONE);
				plugin_2.setVisibility(View.GONE);
				plugin_3.setVisibility(View.GONE);
				plugin_4.setVisibility(View.GONE);
				for (int i = 0; i <topList.size() ; i++) {
					if (i == 0) {
						if (topList.get(i).equals("开盘")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							open_ban.setText(topList.get(i)+":");
						}
					} else if (i == 1) {
						if (topList.get(i).equals("开盘")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							close_ban.setText(topList.get(i)+":");
						}
					} else if (i == 2) {
						if (topList.get(i).equals("开盘")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							max_height.setText(topList.get(i)+":");
						}
					}
				}
			}
		}else if(topList.size()==4){
			// Four entries: three label slots are shown by default. min_low is shown only when no
			// marker is present.
			open_ban.setVisibility(View.VISIBLE);
			close_ban.setVisibility(View.VISIBLE);
			max_height.setVisibility(View.VISIBLE);
			min_low.setVisibility(View.GONE);

			// Marker first: indices 1, 2 and 3 fill open_ban, close_ban and max_height.
			if(topList.get(0).equals("+date")){
				mDateTextView.setVisibility(View.VISIBLE);
				plugin_1.setVisibility(View.GONE);
				plugin_2.setVisibility(View.GONE);
				plugin_3.setVisibility(View.GONE);
				plugin_4.setVisibility(View.GONE);
				for (int i = 0; i <topList.size() ; i++) {
					if (i == 1) {
						if (topList.get(i).equals("开盘")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							open_ban.setText(topList.get(i)+":");
						}
					} else if (i == 2) {
						if (topList.get(i).equals("开盘")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							close_ban.setText(topList.get(i)+":");
						}
					}else if (i == 3) {
						if (topList.get(i).equals("开盘")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							max_height.setText(topList.get(i)+":");
						}
					}
				}
			}else if(topList.get(1).equals("+date")){
				mDateTextView.setVisibility(View.GONE);
				plugin_1.setVisibility(View.VISIBLE);
				plugin_2.setVisibility(View.GONE);
				plugin_3.setVisibility(View.GONE);
				plugin_4.setVisibility(View.GONE);
				for (int i = 0; i <topList.size() ; i++) {
					if (i == 0) {
						if (topList.get(i).equals("开盘")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							open_ban.setText(topList.get(i)+":");
						}
					} else if (i == 2) {
						if (topList.get(i).equals("开盘")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							close_ban.setText(topList.get(i)+":");
						}
					}else if (i == 3) {
						if (topList.get(i).equals("开盘")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							max_height.setText(topList.get(i)+":");
						}
					}
				}
			}else if(topList.get(2).equals("+date")){
				mDateTextView.setVisibility(View.GONE);
				plugin_1.setVisibility(View.GONE);
				plugin_2.setVisibility(View.VISIBLE);
				plugin_3.setVisibility(View.GONE);
				plugin_4.setVisibility(View.GONE);
				for (int i = 0; i <topList.size() ; i++) {
					if (i == 0) {
						if (topList.get(i).equals("开盘")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							open_ban.setText(topList.get(i)+":");
						}
					} else if (i == 1) {
						if (topList.get(i).equals("开盘")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							close_ban.setText(topList.get(i)+":");
						}
					}else if (i == 3) {
						if (topList.get(i).equals("开盘")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							max_height.setText(topList.get(i)+":");
						}
					}
				}
			}else if(topList.get(3).equals("+date")){
				mDateTextView.setVisibility(View.GONE);
				plugin_1.setVisibility(View.GONE);
				plugin_2.setVisibility(View.GONE);
				plugin_3.setVisibility(View.VISIBLE);
				plugin_4.setVisibility(View.GONE);
				for (int i = 0; i <topList.size() ; i++) {
					if (i == 0) {
						if (topList.get(i).equals("开盘")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							open_ban.setText(topList.get(i)+":");
						}
					} else if (i == 1) {
						if (topList.get(i).equals("开盘")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							close_ban.setText(topList.get(i)+":");
						}
					}else if (i == 2) {
						if (topList.get(i).equals("开盘")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							max_height.setText(topList.get(i)+":");
						}
					}
				}
			}else{
				// No marker among four entries: all four are labels, so min_low is shown as well,
				// overriding the hidden state set above.
				open_ban.setVisibility(View.VISIBLE);
				close_ban.setVisibility(View.VISIBLE);
				max_height.setVisibility(View.VISIBLE);
				min_low.setVisibility(View.VISIBLE);
				mDateTextView.setVisibility(View.GONE);
				plugin_1.setVisibility(View.GONE);
				plugin_2.setVisibility(View.GONE);
				plugin_3.setVisibility(View.GONE);
				plugin_4.setVisibility(View.GONE);
				for (int i = 0; i <topList.size() ; i++) {
					if (i == 0) {
						if (topList.get(i).equals("开盘")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							open_ban.setText(topList.get(i)+":");
						}
					} else if (i == 1) {
						if (topList.get(i).equals("开盘")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							close_ban.setText(topList.get(i)+":");
						}
					}else if (i == 2) {
						if (topList.get(i).equals("开盘")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							max_height.setText(topList.get(i)+":");
						}
					}
					else if (i == 3) {
						if (topList.get(i).equals("开盘")) {
							min_low.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							min_low.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							min_low.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							min_low.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							min_low.setText(topList.get(i)+":");
						}
					}
				}
			}
		}else if(topList.size()==5){
			// Five entries need a "+date" marker somewhere, because each branch below tests one
			// index and there is no final else. A five-entry list without a marker makes the four
			// label slots visible but sets no label. The date and plugin views keep their previous
			// state.
			open_ban.setVisibility(View.VISIBLE);
			close_ban.setVisibility(View.VISIBLE);
			max_height.setVisibility(View.VISIBLE);
			min_low.setVisibility(View.VISIBLE);

			// Marker first: indices 1 to 4 fill the four slots in order.
			if(topList.get(0).equals("+date")){
				mDateTextView.setVisibility(View.VISIBLE);
				plugin_1.setVisibility(View.GONE);
				plugin_2.setVisibility(View.GONE);
				plugin_3.setVisibility(View.GONE);
				plugin_4.setVisibility(View.GONE);
				for (int i = 0; i <topList.size() ; i++) {
					if (i == 1) {
						if (topList.get(i).equals("开盘")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							open_ban.setText(topList.get(i)+":");
						}
					} else if (i == 2) {
						if (topList.get(i).equals("开盘")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							close_ban.setText(topList.get(i)+":");
						}
					}else if (i == 3) {
						if (topList.get(i).equals("开盘")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							max_height.setText(topList.get(i)+":");
						}
					}else if (i == 4) {
						if (topList.get(i).equals("开盘")) {
							min_low.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							min_low.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							min_low.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							min_low.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							min_low.setText(topList.get(i)+":");
						}
					}
				}
			}else if(topList.get(1).equals("+date")){
				mDateTextView.setVisibility(View.GONE);
				plugin_1.setVisibility(View.VISIBLE);
				plugin_2.setVisibility(View.GONE);
				plugin_3.setVisibility(View.GONE);
				plugin_4.setVisibility(View.GONE);
				for (int i = 0; i <topList.size() ; i++) {
					if (i == 0) {
						if (topList.get(i).equals("开盘")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							open_ban.setText(topList.get(i)+":");
						}
					} else if (i == 2) {
						if (topList.get(i).equals("开盘")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							close_ban.setText(topList.get(i)+":");
						}
					}else if (i == 3) {
						if (topList.get(i).equals("开盘")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							max_height.setText(topList.get(i)+":");
						}
					}else if (i == 4) {
						if (topList.get(i).equals("开盘")) {
							min_low.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							min_low.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							min_low.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							min_low.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							min_low.setText(topList.get(i)+":");
						}
					}
				}
			}else if(topList.get(2).equals("+date")){
				mDateTextView.setVisibility(View.GONE);
				plugin_1.setVisibility(View.GONE);
				plugin_2.setVisibility(View.VISIBLE);
				plugin_3.setVisibility(View.GONE);
				plugin_4.setVisibility(View.GONE);
				for (int i = 0; i <topList.size() ; i++) {
					if (i == 0) {
						if (topList.get(i).equals("开盘")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							open_ban.setText(topList.get(i)+":");
						}
					} else if (i == 1) {
						if (topList.get(i).equals("开盘")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							close_ban.setText(topList.get(i)+":");
						}
					}else if (i == 3) {
						if (topList.get(i).equals("开盘")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							max_height.setText(topList.get(i)+":");
						}
					}else if (i == 4) {
						if (topList.get(i).equals("开盘")) {
							min_low.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							min_low.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							min_low.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							min_low.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							min_low.setText(topList.get(i)+":");
						}
					}
				}
			}else if(topList.get(3).equals("+date")){
				mDateTextView.setVisibility(View.GONE);
				plugin_1.setVisibility(View.GONE);
				plugin_2.setVisibility(View.GONE);
				plugin_3.setVisibility(View.VISIBLE);
				plugin_4.setVisibility(View.GONE);
				for (int i = 0; i <topList.size() ; i++) {
					if (i == 0) {
						if (topList.get(i).equals("开盘")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							open_ban.setText(topList.get(i)+":");
						}
					} else if (i == 1) {
						if (topList.get(i).equals("开盘")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							close_ban.setText(topList.get(i)+":");
						}
					}else if (i == 2) {
						if (topList.get(i).equals("开盘")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							max_height.setText(topList.get(i)+":");
						}
					}else if (i == 4) {
						if (topList.get(i).equals("开盘")) {
							min_low.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							min_low.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							min_low.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							min_low.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							min_low.setText(topList.get(i)+":");
						}
					}
				}
			}else if(topList.get(4).equals("+date")){
				mDateTextView.setVisibility(View.GONE);
				plugin_1.setVisibility(View.GONE);
				plugin_2.setVisibility(View.GONE);
				plugin_3.setVisibility(View.GONE);
				plugin_4.setVisibility(View.VISIBLE);
				for (int i = 0; i <topList.size() ; i++) {
					if (i == 0) {
						if (topList.get(i).equals("开盘")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							open_ban.setText(topList.get(i)+":");
						}
					} else if (i == 1) {
						if (topList.get(i).equals("开盘")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							close_ban.setText(topList.get(i)+":");
						}
					}else if (i == 2) {
						if (topList.get(i).equals("开盘")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							max_height.setText(topList.get(i)+":");
						}
					}else if (i == 3) {
						if (topList.get(i).equals("开盘")) {
							min_low.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							min_low.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							min_low.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							min_low.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							min_low.setText(topList.get(i)+":");
						}
					}
				}
			}
		}
	}

}
