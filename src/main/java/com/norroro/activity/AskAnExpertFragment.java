/*
 * Shows expert questions with their answers in a list, and lets the user post a new question,
 * optionally with a photo taken by the camera or picked from the gallery, or reply to an existing
 * question. AskListAdapter draws rows straight from the questionsList field. Each post runs in a
 * CallBackThread, which after a successful post fetches the whole list again, parses it into
 * questionsList and sets a fresh adapter. The chosen image is tracked through picturefileUri and
 * filePath: onActivityResult turns the URI into a file path and shows a thumbnail, and the
 * question post reads filePath when it runs.
 */
package com.norroro.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norroro.api.ApiManager;
import com.norroro.bean.Answer;
import com.norroro.bean.Question;
import com.norroro.busness.ParserManager;
import com.norroro.utills.Alerts;
import com.norroro.utills.Constants;
import com.norroro.utills.Constants.Mode;
import com.norroro.utills.Constants.messageDetails;
import com.norroro.utills.Utility;

import java.util.List;

public class AskAnExpertFragment extends Fragment {

	private List<Question> questionsList;

	/**
	 * Request codes for startActivityForResult; onActivityResult uses them to tell a gallery pick
	 * from a camera capture.
	 */
	final int SAVE_IMAGE = 100;
	final int CAPTURE_IMAGE = 101;

	/**
	 * Content URI of the image being captured or picked; set before the camera starts or when the
	 * gallery returns, and read by getFilePathFromURI.
	 */
	private Uri picturefileUri;

	/**
	 * Path sent with the next question by CallBackThread; it is cleared with the thumbnail after a
	 * post, so a later question without a new image carries none.
	 */
	String filePath = "";

	/**
	 * No-argument constructor, as the system needs when it recreates a fragment; it leaves
	 * questionsList null, so the adapter then reports zero rows.
	 */
	public AskAnExpertFragment() {

	}

	/**
	 * The list is only kept in a field, so the instance is retained when the activity is
	 * recreated.
	 */
	public AskAnExpertFragment(List<Question> questionsList) {
		this.questionsList = questionsList;
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The adapter reads questionsList directly, so a null list gives an empty view rather than
		// an error.
		View rootView = inflater.inflate(R.layout.fragment_ask_an_expert,
				container, false);

		ListView askList = (ListView) rootView.findViewById(R.id.ask_list);

		if (askList != null) {
			AskListAdapter adapter = new AskListAdapter(getActivity());
			askList.setAdapter(adapter);
		}

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Views are looked up here and not in onCreateView because getView() only returns the root
		// once onCreateView has finished.
		Button btnSend = (Button) getView().findViewById(R.id.btn_ask_send);
		btnSend.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String question = ((EditText) getActivity().findViewById(
						R.id.edit_ask_question)).getText().toString();

				if (question == null || (question.equals(""))) {
					Toast.makeText(getActivity(), "Please write a query", Toast.LENGTH_SHORT)
							.show();
				} else {
					// The username comes from private preferences; the question id and answer
					// arguments are empty for a question post, and the image goes with it through
					// filePath rather than through these arguments.
					new CallBackThread(
							Constants.Mode.ASK_AN_EXPERT_POST_QUSETION)
							.execute(getActivity()
									.getSharedPreferences(
											"SKYMET_DISEASE_ALERT",
											Context.MODE_PRIVATE).getString(
											"USERNAME", null), "",
									question, "");
				}

			}
		});

		ImageButton btnCamera = (ImageButton) getView().findViewById(
				R.id.btn_camera_capture);
		btnCamera.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				CapturePhotoClicked(v);
			}
		});

		ImageButton btnGallery = (ImageButton) getView().findViewById(
				R.id.btn_gallery_picker);
		btnGallery.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The gallery result comes back with requestCode SAVE_IMAGE, and its data URI
				// replaces picturefileUri in onActivityResult.
				Intent pictureActionIntent = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(pictureActionIntent, SAVE_IMAGE);
			}
		});
	}

	/**
	 * If the insert throws UnsupportedOperationException, the user is told and the camera is not
	 * launched.
	 */
	public void CapturePhotoClicked(View v) {

		// A new MediaStore row is inserted first so the camera app writes the full picture to its
		// URI; onActivityResult later queries that same URI for the file path.
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.TITLE, "Image File name");
		try {
			picturefileUri = getActivity()
					.getContentResolver()
					.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							values);
		} catch (UnsupportedOperationException e) {
			Toast.makeText(getActivity(), messageDetails.SD_CARD_NOT_FOUND.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intentPicture = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		intentPicture.putExtra(MediaStore.EXTRA_OUTPUT,
				picturefileUri);
		startActivityForResult(intentPicture, CAPTURE_IMAGE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			ImageView feedback = (ImageView) getView().findViewById(
					R.id.feedbackImage);

			// Results other than RESULT_OK leave filePath and the thumbnail as they were.
			if (requestCode == SAVE_IMAGE) {
				if (resultCode == Activity.RESULT_OK) {
					picturefileUri = data.getData();
					filePath = getFilePathFromURI();
					// The thumbnail is 100 pixels wide with the aspect ratio kept: a 400x300
					// picture gives 100 * (300 / 400) = 75 pixels high. The float sizes keep the
					// ratio from being cut to zero by integer division.
					Bitmap bm = BitmapFactory.decodeFile(filePath);
					float width = bm.getWidth();
					float height = bm.getHeight();
					bm = Bitmap.createScaledBitmap(bm, 100,
							(int) (100 * (height / width)), false);
					feedback.setImageBitmap(bm);
				}
			} else if (requestCode == CAPTURE_IMAGE) {
				if (resultCode == Activity.RESULT_OK) {
					// The camera result is not read for a URI; the path comes from the row
					// inserted in CapturePhotoClicked before launch.
					filePath = getFilePathFromURI();
					Bitmap bm = BitmapFactory.decodeFile(filePath);
					float width = bm.getWidth();
					float height = bm.getHeight();
					bm = Bitmap.createScaledBitmap(bm, 100,
							(int) (100 * (height / width)), false);
					feedback.setImageBitmap(bm);
				}
			}
		} catch (Exception e) {
			// Any failure in lookup or decoding clears filePath, so the next question goes out
			// without an image, and a generic error is shown.
			System.out.print(e.getMessage());
			filePath = "";
			Alerts.showAlertDialog(getActivity(), messageDetails.ERROR.getMessage());
		}
	}

	/**
	 * Queries the DATA column of picturefileUri and returns the first row's value, the image's
	 * file path on storage; the cursor is closed in finally even when reading throws.
	 */
	public String getFilePathFromURI() {
		String[] filePathColumn = { MediaStore.Images.Media.DATA };
		Cursor cursor = getActivity().getContentResolver().query(
				picturefileUri, filePathColumn, null, null, null);
		try {
			cursor.moveToFirst();
			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			return cursor.getString(columnIndex);
		} finally {
			cursor.close();
		}
	}

	/**
	 * Views of one list row, looked up in getView so they can be filled per question.
	 */
	public class QuestionHolder {
		public TextView txtQuesCreator, txtQuesCreatedDate, txtQues;
		public LinearLayout lyAnswer;
		public Button btnReply;
	}

	public class AskListAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public AskListAdapter(Activity activity) {
			mInflater = (LayoutInflater) activity
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			// A null list counts as empty, so the adapter works before any data arrives.
			return questionsList != null ? questionsList.size() : 0;
		}

		@Override
		public Question getItem(int position) {
			return questionsList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the item id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			QuestionHolder listViewHolder = null;
			View listView = convertView;

			// A recycled row reuses its tag as holder when it has one; otherwise the views are
			// looked up again.
			if (convertView == null) {
				listView = mInflater.inflate(R.layout.ask_an_expert_list_item,
						null);

				listViewHolder = new QuestionHolder();
				listViewHolder.txtQuesCreator = (TextView) listView
						.findViewById(R.id.txt_ask_ques_creator);
				listViewHolder.txtQuesCreatedDate = (TextView) listView
						.findViewById(R.id.txt_ask_ques_created_date);
				listViewHolder.txtQues = (TextView) listView
						.findViewById(R.id.txt_ask_ques);
				listViewHolder.lyAnswer = (LinearLayout) listView
						.findViewById(R.id.ly_ask_answer);
				listViewHolder.btnReply = (Button) listView
						.findViewById(R.id.btn_ask_reply);

			} else {
				listViewHolder = (QuestionHolder) convertView.getTag();
				if (listViewHolder == null) {
					listViewHolder = new QuestionHolder();
					listViewHolder.txtQuesCreator = (TextView) listView
							.findViewById(R.id.txt_ask_ques_creator);
					listViewHolder.txtQuesCreatedDate = (TextView) listView
							.findViewById(R.id.txt_ask_ques_created_date);
					listViewHolder.txtQues = (TextView) listView
							.findViewById(R.id.txt_ask_ques);
					listViewHolder.lyAnswer = (LinearLayout) listView
							.findViewById(R.id.ly_ask_answer);
					listViewHolder.btnReply = (Button) listView
							.findViewById(R.id.btn_ask_reply);
				}
			}

			final Question data = questionsList.get(position);
			
			final int quesID = data.getId();
			final String quesName = data.getName();

			// A new listener is set on every bind, so a recycled row's reply button always targets
			// the question it now shows.
			listViewHolder.btnReply.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					final Dialog dialog = new Dialog(getActivity());
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					LayoutInflater inflater = (LayoutInflater) getActivity()
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View liView = inflater.inflate(
							R.layout.activity_reply_dialog, null, false);
					dialog.setContentView(liView);
					Button dialogButton = (Button) dialog
							.findViewById(R.id.dialogButtonOK);

					dialogButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							String answer = ((EditText) dialog
									.findViewById(R.id.edit_ask_reply))
									.getText().toString();

							if (answer == null || (answer.equals(""))) {
								Toast.makeText(getActivity(),
										"Please write an answer", Toast.LENGTH_SHORT).show();
							} else {
								// The answer post sends the question id as text together with the
								// question name; the dialog closes at once, without waiting for
								// the post to finish.
								new CallBackThread(
										Constants.Mode.ASK_AN_EXPERT_POST_ANSWER)
										.execute(
												getActivity()
														.getSharedPreferences(
																"SKYMET_DISEASE_ALERT",
																Context.MODE_PRIVATE)
														.getString(
																"USERNAME",
																null),
												String.valueOf(quesID),
												quesName, answer);

								dialog.dismiss();
							}
						}
					});
					dialog.show();
				}
			});

			listViewHolder.txtQuesCreator.setText(data.getUser().getFirstName()
					+ " | ");

			listViewHolder.txtQuesCreatedDate.setText(data.getCreatedDate());

			listViewHolder.txtQues.setText(quesName);

			List<Answer> answerList = data.getAnswerList();

			// Answers left from the question a recycled row showed before are removed before the
			// current ones are added.
			listViewHolder.lyAnswer.removeAllViews();

			if (answerList != null && answerList.size() > 0) {

				// Each answer adds three views in order: its text, a line with the answerer's
				// first name and date, and a one-pixel divider.
				for (Answer answer : answerList) {
					TextView txtAns = new TextView(getActivity());
					TextView txtAnsCreationDetail = new TextView(getActivity());

					txtAns.setText(answer.getName());
					txtAns.setLayoutParams(new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT));
					txtAns.setTextColor(getResources().getColor(R.color.black));
					txtAns.setPadding(30, 5, 5, 5);
					txtAns.setTextSize(14);

					txtAnsCreationDetail.setText(answer.getUser()
							.getFirstName()
							+ " | "
							+ answer.getCreatedDate());
					txtAnsCreationDetail.setLayoutParams(new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT));
					txtAnsCreationDetail.setTextColor(getResources().getColor(
							R.color.black));
					txtAnsCreationDetail.setPadding(30, 5, 5, 5);
					txtAnsCreationDetail.setTextSize(14);

					// Divider line below each answer
					View view = new View(getActivity());
					view.setLayoutParams(new LayoutParams(
							LayoutParams.MATCH_PARENT, 1));
					view.setBackground(getResources().getDrawable(
							R.color.menu_item_divider));

					listViewHolder.lyAnswer.addView(txtAns);
					listViewHolder.lyAnswer.addView(txtAnsCreationDetail);
					listViewHolder.lyAnswer.addView(view);

				}
			}

			return listView;
		}
	}

	/**
	 * Runs one post or fetch off the main thread behind a modal progress dialog; it reads filePath
	 * when posting a question and replaces questionsList when the result arrives.
	 */
	public class CallBackThread extends AsyncTask<String, String, String> {
		String text, formattedDate;
		ProgressDialog dialog;
		Mode mode;

		public CallBackThread(Mode mode) {
			this.mode = mode;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = ProgressDialog.show(getActivity(), "", "Loading...", true);
		}

		@Override
		protected String doInBackground(String... params) {
			String response;

			// Without a connection no request is made and the no-internet message is returned,
			// which onPostExecute shows as a failure.
			if (!Utility.isInternetConnectionAvailable(getActivity())) {
				response = messageDetails.NO_INTERNET.getMessage();

			} else {
				// If the post fails, its own message is returned and no reload is done.
				response = getApiResponse(mode, params[0], params[1],
						params[2], params[3]);

				// After a successful post, reload the question list
				if (response.equals(messageDetails.POSTED.getMessage())) {
					response = getApiResponse(Mode.ASK_AN_EXPERT, "", "", "",
							"");
				}

			}
			return response;
		}

		/**
		 * Picks the ApiManager call for the mode; a mode not handled here gives null.
		 */
		protected String getApiResponse(Mode mode, String userName,
				String quesID, String question, String answer) {
			String rtnMsg = null;
			switch (mode) {
			case ASK_AN_EXPERT:
				rtnMsg = ApiManager.getQuestionsAnswersList();
				break;
			case ASK_AN_EXPERT_POST_QUSETION:
				// filePath is read when the task runs, not when it was started, so an image chosen
				// in between is the one sent.
				rtnMsg = ApiManager.postQuestion(userName, question, filePath);
				break;
			case ASK_AN_EXPERT_POST_ANSWER:
				rtnMsg = ApiManager.postAnswer(userName, quesID, answer);
				break;
			default:
				break;
			}
			return rtnMsg;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// A null result only closes the progress dialog.
			if (result != null) {
				if (result
						.equals(messageDetails.CONNECTION_TIME_OUT_MSG
								.getMessage())
						|| result.equals(messageDetails.ERROR.getMessage())
						|| result.equals(messageDetails.NO_INTERNET.getMessage())) {
					// Timeout, no-internet and generic error messages count as failures; any other
					// string is parsed as a question list.
					Alerts.showAlertDialog(getActivity(), result);
				} else if (getView() != null) {
					// A fragment whose screen was left has no view, and only its dialog is closed.
					
					ImageView feedbackImage = (ImageView) getView().findViewById(
							R.id.feedbackImage);

					EditText etQues = (EditText) getView().findViewById(
							R.id.edit_ask_question);

					if (feedbackImage != null) {
						feedbackImage.setImageDrawable(getResources()
								.getDrawable(R.drawable.add_picture));
						filePath = "";
					}

					if (etQues != null) {
						etQues.setText("");
					}
					
					Alerts.showAlertDialog(getActivity(),
							messageDetails.POSTED.getMessage());

					// The fetched text replaces questionsList and a new adapter is set, so the
					// list redraws with the new question or answer.
					questionsList = ParserManager.createQuestionList(result);
					ListView askList = (ListView) getView().findViewById(
							R.id.ask_list);

					if (askList != null) {
						AskListAdapter adapter = new AskListAdapter(
								getActivity());
						askList.setAdapter(adapter);
					}

				}
			}

			// Dismissal sits in a try because the dialog's window may already be gone if the
			// activity went away while the task ran.
			try {
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
			} catch (Exception e) {

			}
		}
	}

}
