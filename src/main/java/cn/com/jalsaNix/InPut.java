/*
 * Builds one of several alert dialogs chosen by a type code: free text, purchase amount, search,
 * name and sex change, login, registration, exit confirmation and a two-button system prompt.
 * Callers seed values with setText, setSex and setString, then call setType, which inflates the
 * matching layout, prefills its fields and shows the dialog. Because show returns at once, the
 * getters hold the user's input only after the positive button has accepted it. The sex field is
 * reused as the password in the login and registration forms and as the button label in the system
 * prompt.
 */
package cn.com.jalsaNix;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.com.dramevia.army.GameActivity;
import cn.com.dramevia.army.R;
import cn.com.calnovan.DealRms;
import cn.com.calnovan.MyString;

import game.GameCanvas;
import game.Key;

public class InPut extends Dialog implements DialogInterface.OnClickListener {
	/**
	 * Seeded by setText before setType and overwritten with the main field's text when a form is
	 * accepted.
	 */
	private String text;
	/**
	 * Holds the chosen sex label, the password in the login and registration forms, or the
	 * positive button label for createSystem, depending on the type.
	 */
	private String sex;
	private View view;
	private Context context;
	private EditText editText;
	/**
	 * Used as the title of the free-text forms and as the message of the system prompt.
	 */
	private String title;
	/**
	 * Tracks the checked radio button in the type 4 form; the change listener set in setType keeps
	 * it current.
	 */
	private RadioButton radiobutton;
	private RadioGroup radiogroup;
	private EditText editPass;
	private EditText editEmail;
	private EditText editRecom;
	private String Email;
	private String recom;
	/**
	 * Each is set to true when the matching button of the system prompt is pressed; nothing in
	 * this class sets them back to false.
	 */
	private boolean keyLeft;
	private boolean keyRight;
	private boolean KeyFire;

	public InPut(Context cxt) {
		super(cxt);
		context = cxt;
	}

	/**
	 * Free-text form used by type 1: an empty field gives a toast, anything else is stored in
	 * text.
	 */
	private void createInPut() {
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setView(view)
				.setPositiveButton(MyString.getInstance().bottom_ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								if (editText.getText().toString().length() <= 0) {

									Toast
											.makeText(
													context,
													MyString
															.getInstance().input_describe_numberfail,
													Toast.LENGTH_SHORT).show();
								} else {
									text = editText.getText().toString();

									dialog.dismiss();
								}

							}
						})
				.setNegativeButton(MyString.getInstance().bottom_cancel,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}

						}).create().show();

	}

	/**
	 * Type 11 form: a non-empty entry is stored in text, parsed into GameActivity.context.buyNum,
	 * and only then is GameActivity.context asked to create dialog 19.
	 */
	private void createInPutPay() {
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setView(view)
				.setPositiveButton(MyString.getInstance().bottom_ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								if (editText.getText().toString().length() <= 0) {

									Toast
											.makeText(
													context,
													MyString.getInstance().text101,
													Toast.LENGTH_SHORT).show();
								} else {
									text = editText.getText().toString();
									// An entry that is not an integer, such as "abc", makes
									// Integer.parseInt throw NumberFormatException before buyNum
									// or the next dialog is touched.
									GameActivity.context.buyNum = Integer
											.parseInt(text);
									GameActivity.context
											.createDialog((byte) 19);
									dialog.dismiss();
								}

							}
						})
				.setNegativeButton(MyString.getInstance().bottom_cancel,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}

						}).create().show();

	}

	/**
	 * Type 6 search form; an entry is accepted only with 1 to 12 characters.
	 */
	private void createSearch() {
		new AlertDialog.Builder(context)
				.setTitle(MyString.getInstance().input_describe_search2)
				.setView(view)
				.setPositiveButton(MyString.getInstance().input_describe_search1,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// For example 13 characters falls to the outer else and shows
								// search4, while an empty field shows search3.
								if (editText.getText().toString().length() <= 12) {
									if (editText.getText().toString().length() <= 0) {

										Toast
												.makeText(
														context,
														MyString
																.getInstance().input_describe_search3,
														Toast.LENGTH_SHORT)
												.show();
									} else {
										text = editText.getText().toString();
										dialog.dismiss();
									}

								} else {
									Toast
											.makeText(
													context,
													MyString.getInstance().input_describe_search4,
													Toast.LENGTH_SHORT).show();
								}
							}
						})
				.setNegativeButton(MyString.getInstance().bottom_cancel,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}

						}).create().show();

	}

	/**
	 * Type 4 form for a new name and sex; the name must have 1 to 6 characters, so 7 characters
	 * gives the changename3 toast.
	 */
	private void createChangeInfo() {
		new AlertDialog.Builder(context)
				.setTitle(MyString.getInstance().name_changename1)
				.setView(view)
				.setPositiveButton(MyString.getInstance().bottom_ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								if (editText.getText().toString().length() <= 6) {
									if (editText.getText().toString().length() <= 0) {

										Toast
												.makeText(
														context,
														MyString.getInstance().name_changename2,
														Toast.LENGTH_SHORT)
												.show();
									} else {
										text = editText.getText().toString();
										// The sex stored is the label of the radio button checked
										// at the moment of confirming.
										sex = radiobutton.getText().toString();
										dialog.dismiss();
									}
								} else {
									Toast
											.makeText(
													context,
													MyString.getInstance().name_changename3,
													Toast.LENGTH_SHORT).show();
								}
							}
						})
				.setNegativeButton(MyString.getInstance().bottom_cancel,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}

						}).create().show();

	}

	/**
	 * Type 5 login form; both the user name and the password must be non-empty.
	 */
	private void createLogin() {
		new AlertDialog.Builder(context)
				.setTitle(MyString.getInstance().name_loginin)
				.setView(view)
				.setPositiveButton(MyString.getInstance().bottom_ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								if (!(editText.getText().toString().length() > 0 && editPass
										.getText().toString().length() > 0)) {
									// When both are empty only the user name prompt is shown,
									// since it is checked first.
									if (editText.getText().toString().length() <= 0) {
										Toast
												.makeText(
														context,
														MyString.getInstance().name_loginText5,
														Toast.LENGTH_SHORT)
												.show();

									} else if (editPass.getText().toString()
											.length() <= 0) {
										Toast
												.makeText(
														context,
														MyString.getInstance().name_loginText6,
														Toast.LENGTH_SHORT)
												.show();

									}
								} else {
									text = editText.getText().toString();
									// The password goes into sex and is read back through getSex.
									sex = editPass.getText().toString();

									dialog.dismiss();
								}
							}
						})
				.setNegativeButton(MyString.getInstance().bottom_cancel,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}

						}).create().show();

	}

	/**
	 * Type 3 registration form; accepted only when the two main fields are non-empty and hold
	 * equal strings.
	 */
	private void createRegist() {
		new AlertDialog.Builder(context)
				.setTitle(MyString.getInstance().bottom_register)
				.setView(view)
				.setPositiveButton(MyString.getInstance().bottom_ok,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int whichButton) {
								if ((editText.getText().toString().length() > 0
										&& editPass.getText().toString()
												.length() > 0 && editText
										.getText().toString().equals(
												editPass.getText().toString()))) {
									// The e-mail and referral fields are copied as they stand,
									// even when empty.
									Email = editEmail.getText().toString();
									recom = editRecom.getText().toString();
									text = editText.getText().toString();
									sex = editPass.getText().toString();

									dialog.dismiss();

								} else {
									// The prompts are checked in order: empty first field, empty
									// second field, then unequal contents.
									if (editText.getText().toString().length() <= 0) {
										Toast
												.makeText(
														context,
														MyString.getInstance().name_loginText6,
														Toast.LENGTH_SHORT)
												.show();

									} else if (editPass.getText().toString()
											.length() <= 0) {
										Toast
												.makeText(
														context,
														MyString.getInstance().name_registText4emply,
														Toast.LENGTH_SHORT)
												.show();

									} else if (!editText.getText().toString()
											.equals(
													editPass.getText()
															.toString())) {
										Toast
												.makeText(
														context,
														MyString.getInstance().text546,
														Toast.LENGTH_SHORT)
												.show();
									}
								}
							}



						})
				.setNegativeButton(MyString.getInstance().bottom_cancel,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}

						}).create().show();

	}

	/**
	 * Asks for confirmation before leaving the app.
	 */
	public void createExit() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setMessage(MyString.getInstance().prompt_exit);
		builder.setTitle(MyString.getInstance().bottom_ok);
		builder.setPositiveButton(MyString.getInstance().bottom_ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// The chat list is written through DealRms before exitApp is called, so it
						// is saved before the app shuts down.
						DealRms.getInstance().RMSWriteChatList();
						GameCanvas.gamecan.exitApp();
					}
				});

		builder.setNegativeButton(MyString.getInstance().bottom_cancel,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	/**
	 * Two-button prompt for type 7 with the message taken from title and the positive label from
	 * sex, so setString and setSex must be called before setType(7).
	 */
	public void createSystem() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setMessage(title);
		builder.setTitle(MyString.getInstance().bottom_ok);
		builder.setPositiveButton(sex, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Both buttons clear title and sex, so the next prompt must seed them again, and
				// then hand a key event to the Key singleton: action 0, the matching soft key code
				// and a flag asking for it to be handled.
				title = null;
				sex = null;
				keyLeft = true;
				Key.getInstance().setAction(0);
				Key.getInstance().setKeyCode(Key.LEFTSOFTKEY);
				Key.getInstance().setShouldHandleKey(true);
			}
		});

		builder.setNegativeButton(MyString.getInstance().bottom_cancel,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						title = null;
						sex = null;
						keyRight = true;
						Key.getInstance().setAction(0);
						Key.getInstance().setKeyCode(Key.RIGHTSOFTKEY);
						Key.getInstance().setShouldHandleKey(true);
					}
				});

		builder.create().show();
	}

	public boolean isKeyLeft() {
		return keyLeft;
	}

	public boolean isKeyRight() {
		return keyRight;
	}

	/**
	 * Makes this Dialog's own window fully transparent and anchors it to the bottom of the screen;
	 * it is applied before the exit and system prompts are shown.
	 */
	public void setProperty() {
		Window window = getWindow();
		WindowManager.LayoutParams manager = window.getAttributes();
		manager.alpha = 0;
		manager.gravity = Gravity.BOTTOM;
		window.setAttributes(manager);
	}

	public void setString(String who) {
		title = who;
	}


	public String getSex() {
		return sex;
	}

	public void setSex(String who) {
		sex = who;
	}

	public void setText(String cue) {
		text = cue;
	}

	/**
	 * Inflates the layout for the given type, prefills it from the seeded values and shows the
	 * matching dialog; a type not listed does nothing. The layout is set as this Dialog's content,
	 * while a separately inflated copy becomes the alert dialog's view, so the fields read later
	 * belong to that copy.
	 */
	public void setType(byte type) {
		switch (type) {
			case 1 :
				setContentView(R.layout.input);
				view = LayoutInflater.from(context).inflate(R.layout.input,
						null);
				editText = (EditText) view.findViewById(R.id.e_username);
				if (text != null) {
					editText.setText(text);
				}

				createInPut();
				break;

			case 2 :
				setProperty();
				createExit();
				break;
			case 3 :
				setContentView(R.layout.input_2);
				view = LayoutInflater.from(context).inflate(R.layout.input_2,
						null);
				editEmail = (EditText) view.findViewById(R.id.e_Email);
				editRecom = (EditText) view.findViewById(R.id.e_recom);
				editText = (EditText) view.findViewById(R.id.e_username);
				editPass = (EditText) view.findViewById(R.id.e_password);
				if (Email != null) {
					editEmail.setText(Email);
				} else {
					// A null Email shows as an empty field, while the name and password fields
					// keep their layout defaults when their seeds are null.
					editEmail.setText("");
				}
				if (text != null) {
					editText.setText(text);
				}
				if (sex != null) {
					editPass.setText(sex);
				}
				createRegist();
				break;
			case 4 :
				setContentView(R.layout.registform);
				view = LayoutInflater.from(context).inflate(R.layout.registform,
						null);
				editText = (EditText) view.findViewById(R.id.EditText01);
				if (text != null) {
					editText.setText(text);
				}
				radiogroup = (RadioGroup) view
						.findViewById(R.id.RadioGroup01);
				if (sex != null) {
					// A seeded sex equal to name_man checks RadioButton01; any other non-null
					// value checks RadioButton02.
					if (sex.equals(MyString.getInstance().name_man)) {
						radiogroup.check(R.id.RadioButton01);
					} else {
						radiogroup.check(R.id.RadioButton02);
					}
				}
				// Reads the checked button before the listener is attached so that radiobutton is
				// set even if the user never changes the choice.
				radiobutton = (RadioButton) view
						.findViewById(radiogroup.getCheckedRadioButtonId());
				radiogroup
						.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

							public void onCheckedChanged(RadioGroup group,
									int checkedId) {
								radiobutton = (RadioButton) view.findViewById(checkedId);
							}
						});
				createChangeInfo();
				break;
			case 5:
				setContentView(R.layout.input_1);
				view = LayoutInflater.from(context).inflate(R.layout.input_1,
						null);
				editText = (EditText) view.findViewById(R.id.e_username);
				editPass = (EditText) view.findViewById(R.id.e_password);
				if (text != null) {
					editText.setText(text);
				}
				if (sex != null) {
					editPass.setText(sex);
				}
				createLogin();
				break;
			case 6:
				setContentView(R.layout.regist);
				view = LayoutInflater.from(context).inflate(R.layout.regist,
						null);
				editText = (EditText) view.findViewById(R.id.e_username);

				// The search form starts empty; a seeded text is not copied in.
				createSearch();
				break;
			case 7:
				setProperty();
				createSystem();
				break;


			case 11 :
				setContentView(R.layout.input);
				view = LayoutInflater.from(context).inflate(R.layout.input,
						null);
				editText = (EditText) view.findViewById(R.id.e_username);
				if (text != null) {
					editText.setText(text);
				}

				createInPutPay();
				break;
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

	/**
	 * Hold values only after the registration form has been accepted.
	 */
	public String getRecom() {
		return recom;
	}

	public String getEmail() {
		return Email;
	}

	public String getText() {
		return text;
	}

}
