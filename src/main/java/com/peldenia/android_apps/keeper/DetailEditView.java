/*
 * Builds and runs the edit form for one Record: the constructor inflates the layout, gives each
 * text field a suggestion adapter and listener objects, then fills everything from the record with
 * populateFields. Custom fields and attached files live as child views of two containers. Those
 * views are read back into payload lists when saving or when checking for unsaved changes.
 * saveRecord validates the custom fields, copies every input into the record and serializes it.
 * The public static accessors and invoke methods give the separate listener classes access to
 * private views and methods.
 */
package com.peldenia.android_apps.keeper;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.peldenia.android_apps.keeper.buttons.ClearableAutoCompleteTextView;
import com.peldenia.android_apps.keeper.fields.CustomField;
import com.peldenia.android_apps.keeper.fields.NameAndTextField;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.DetailEditKeyListener;
import unnamed.DetailEditorActionListener;
import unnamed.AddFileClickListener;
import unnamed.TitleFocusListener;
import unnamed.LoginFocusListener;
import unnamed.PasswordFocusListener;
import unnamed.PasswordTextWatcher;
import unnamed.DiceClickListener;
import unnamed.LinkFocusListener;
import unnamed.FieldValueUtils;
import unnamed.AppState;
import unnamed.SuggestionAdapter;
import unnamed.Preferences;
import unnamed.FileIconLoaderTask;
import unnamed.DetailEditController;
import unnamed.PayloadList;
import unnamed.WearDataException;
import unnamed.WearPayload;
import unnamed.PasswordGenerator;
import unnamed.StrengthColorHelper;
import unnamed.PasswordStrength;
import unnamed.Record;
import unnamed.FileAttribute;
import unnamed.RecordSerializer;
import unnamed.CustomFieldSuggestionsTask;
import unnamed.StyledDialogBuilder;
import unnamed.DrawableUtils;
import unnamed.FolderTouchListener;
import unnamed.NotesFocusListener;
import unnamed.NotesTouchListener;
import unnamed.NotesTextWatcher;
import unnamed.InvalidLinkDialogListener;
import unnamed.CustomFieldTouchListener;
import unnamed.CustomFieldLabelFocusListener;
import unnamed.CustomFieldValueFocusListener;
import unnamed.FileDeleteClickListener;
import unnamed.RecordChangedRunnable;
import unnamed.HintAnimationListener;
import unnamed.AddFieldClickListener;
import unnamed.DetailEditTextWatcher;

public class DetailEditView extends DetailViewBase {
	private EditText passwordView, notesView;
	private ImageView diceView;
	private AutoCompleteTextView titleView, loginView, folderView;
	private ClearableAutoCompleteTextView linkView;
	private Button addFieldButton;
    private Button addFileButton;
	private SuggestionAdapter titleAdapter, loginAdapter, linkAdapter, folderAdapter,
	fieldNameAdapter, fieldValueAdapter;
	
	/**
	 * Public flag that nothing in this class reads or writes; other classes may set it.
	 */
	public boolean modified;

	private Record recordBeingEdited = null;
	/**
	 * Cleared by onRecordChanged and reset by setRecord; while false, hasUnsavedChanges reports
	 * changes for a saved record even when every field matches.
	 */
	private boolean filesNotChanged = true;
	private ProgressBar progressBar;
	private StrengthColorHelper colorHelper;
	private LayoutInflater layoutInflater;
	/**
	 * A null record is replaced by an empty Record, so populateFields and saveRecord always have
	 * an instance to read and write.
	 */
	public DetailEditView(DetailActivity _activity, Record record){
		super(_activity);
		if (record != null) {
			recordBeingEdited = record;
		} else {
			recordBeingEdited = new Record();
		}
        // Installs a new edit controller on the activity each time an edit view is built,
        // replacing any earlier one.
        _activity.editController = new DetailEditController(_activity);
        layoutInflater = (LayoutInflater)
            activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        View v = layoutInflater.inflate(R.layout.detail_edit, null);
		
		addView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		folderView = (AutoCompleteTextView) findViewById(R.id.detail_folder);
		folderAdapter = new SuggestionAdapter(activity, 
						   android.R.layout.simple_dropdown_item_1line,
						   0);
		folderView.setAdapter(folderAdapter);

		// Shared records get a different leading folder icon; the drawable is chosen once here and
		// is not updated by setRecord.
		if (recordBeingEdited.isShared()){
			folderView.setCompoundDrawablesWithIntrinsicBounds(
					DrawableUtils.getDrawable(_activity, R.drawable.shared_folder_icon),
					null, null, null);
		} else {
			folderView.setCompoundDrawablesWithIntrinsicBounds(
					DrawableUtils.getDrawable(_activity, R.drawable.folder_icon),
					null, null, null);

		}
		folderView.setOnTouchListener(new FolderTouchListener(this));

		// The monospaced asset font is applied only to the login and password inputs.
		Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/OxygenMono-Regular.otf");

		titleView = (AutoCompleteTextView)findViewById(R.id.detail_title);
		titleAdapter = new SuggestionAdapter(activity, 
										  android.R.layout.simple_dropdown_item_1line,
										  0);
		titleView.setAdapter(titleAdapter);
		
		loginView = (AutoCompleteTextView)findViewById(R.id.detail_login);
		loginAdapter = new SuggestionAdapter(activity, 
										  android.R.layout.simple_dropdown_item_1line,
										  0);
		loginView.setAdapter(loginAdapter);
		loginView.setTypeface(tf);
		
		passwordView = (EditText)findViewById(R.id.detail_password);
		passwordView.setTypeface(tf);
		
		linkView = (ClearableAutoCompleteTextView) findViewById(R.id.detail_link);
		// Unlike the other suggestion adapters, which are built with 0, the link adapter is built
		// with 1 as its last argument.
		linkAdapter = new SuggestionAdapter(activity,
				android.R.layout.simple_dropdown_item_1line,
				1);
		linkView.setAdapter(linkAdapter);

		addFieldButton = (Button)findViewById(R.id.detail_add_custom_field);
		addFieldButton.setOnClickListener(new AddFieldClickListener(this));

        addFileButton = (Button)findViewById(R.id.detail_add_file);
        addFileButton.setOnClickListener(new AddFileClickListener(this));
		
		notesView = (EditText)findViewById(R.id.detail_notes);
		notesView.setVerticalScrollBarEnabled(true);
		// Most inputs share one text watcher, key listener and editor-action listener. Password
		// and notes have their own text watchers instead of the shared one.
		folderView.addTextChangedListener(textWatcher);
		titleView.setOnFocusChangeListener(new TitleFocusListener(this));
		titleView.addTextChangedListener(textWatcher);
		loginView.setOnFocusChangeListener(new LoginFocusListener(this));
		loginView.addTextChangedListener(textWatcher);
		passwordView.setOnFocusChangeListener(new PasswordFocusListener(this));
		progressBar = (ProgressBar)findViewById(R.id.password_strength_meter);
		colorHelper = new StrengthColorHelper();
		progressBar.setMax(PasswordStrength.levelCount());
		passwordView.addTextChangedListener(new PasswordTextWatcher(this));
		diceView = (ImageView)findViewById(R.id.detail_expand_password_generator);
		diceView.setOnClickListener(new DiceClickListener(this));
		linkView.setOnFocusChangeListener(new LinkFocusListener(this));
		linkView.addTextChangedListener(textWatcher);
		notesView.setOnFocusChangeListener(new NotesFocusListener(this));
		notesView.setOnTouchListener(new NotesTouchListener(this));
		notesView.addTextChangedListener(new NotesTextWatcher(this));
		folderView.setOnKeyListener(keyListener);
		folderView.setOnEditorActionListener(editorActionListener);
		titleView.setOnKeyListener(keyListener);
		titleView.setOnEditorActionListener(editorActionListener);
		loginView.setOnKeyListener(keyListener);
		loginView.setOnEditorActionListener(editorActionListener);
		passwordView.setOnKeyListener(keyListener);
		passwordView.setOnEditorActionListener(editorActionListener);
		linkView.setOnKeyListener(keyListener);
		linkView.setOnEditorActionListener(editorActionListener);
		
		// Must run last, after every view above has been found, because it writes into all of them
		// and may request focus.
		populateFields();
	}
	
	public static AutoCompleteTextView getFolderView(DetailEditView passed) {
		return passed.folderView;
	}
	
	/**
	 * Builds one file row: a placeholder icon that an async task may replace, the title, a
	 * formatted size and a delete button. The payload is stored as the row's tag so getFilesAsJson
	 * can read it back.
	 */
	private void addFileView(final WearPayload file) {
		View v = layoutInflater.inflate(R.layout.detail_edit_file_view, null);

        ImageView icon = (ImageView) v.findViewById(R.id.detail_edit_file_icon);
        icon.setImageDrawable(DrawableUtils.getDrawable(getContext(), R.drawable.ic_description_white));

        v.setTag(file);
        // Kick off async load of image.
        new FileIconLoaderTask(getContext(), file, (ImageView)v.findViewById(R.id.detail_edit_file_icon),
                recordBeingEdited.getId()).execute();
        TextView title = ((TextView)v.findViewById(R.id.detail_edit_file_title));
        title.setText(file.getString(FileAttribute.title.name()));
        TextView size = ((TextView)v.findViewById(R.id.detail_edit_file_size));
        // Formatter.formatFileSize turns the byte count into a readable size for the activity's
        // locale, for example 1536 becomes about 1.5 kB.
        size.setText(Formatter.formatFileSize(activity, file.getLong(FileAttribute.size.name())));
        ImageButton delete = (ImageButton) v.findViewById(R.id.detail_edit_file_delete);
        delete.setOnClickListener(new FileDeleteClickListener(this, file));
        ViewGroup parent = (ViewGroup) findViewById(R.id.detail_file_container);
        parent.addView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	public static void applyPassword(DetailEditView detailEditView, EditText passwordView) {
		detailEditView.setPassword(passwordView);	
	}
	
	public static void addCustomFieldFor(DetailEditView detailEditView,
			CustomField field, boolean b) {
		detailEditView.addCustomField(field, b);
	}
	
	/**
	 * Each call builds new name and value adapters and stores them in the shared fields, so
	 * getFieldNameAdapter and getFieldValueAdapter return those of the most recently added custom
	 * field.
	 */
	private void addCustomField(CustomField field, boolean focused) {
		NameAndTextField nat = (NameAndTextField)field;
		fieldNameAdapter = new SuggestionAdapter(getContext(), 
				   android.R.layout.simple_dropdown_item_1line,
				   0);
		nat.labelInput.setAdapter(fieldNameAdapter);
		nat.labelInput.setThreshold(1);
		fieldValueAdapter = new SuggestionAdapter(getContext(), 
				   android.R.layout.simple_dropdown_item_1line,
				   0);
		nat.textInput.setAdapter(fieldValueAdapter);
		nat.textInput.setThreshold(1);
		// Suggestions are loaded only for a field the user is adding now; fields rebuilt by
		// setCustomFields pass false and skip the task.
		if (focused) {
			(new CustomFieldSuggestionsTask(this)).execute();
		}
		nat.setOrientation(LinearLayout.VERTICAL);
		nat.setGravity(Gravity.TOP);
		((LinearLayout) findViewById(R.id.custom_fields_container)).addView(nat, 0 + getCustomFieldCount(),
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		nat.labelInput.setVisibility(View.VISIBLE);
		nat.textInput.setVisibility(View.VISIBLE);
		((View)nat.labelView.getParent()).setVisibility(View.GONE);
		nat.labelInput.setFocusable(true);
		nat.labelInput.setFocusableInTouchMode(true);
		nat.textInput.setFocusable(true);
		nat.textInput.setFocusableInTouchMode(true);
		// Only a newly added field takes focus, so rebuilding existing fields does not move the
		// cursor.
		if (focused) {
			nat.labelInput.requestFocus();
		}
		nat.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
		nat.setPadding(0, AppState.dpToPx(activity, 10), 0, 0);
		
		nat.labelInput.setOnTouchListener(new CustomFieldTouchListener(this, nat));
		nat.labelInput.setOnFocusChangeListener(new CustomFieldLabelFocusListener(this));
		nat.textInput.setOnFocusChangeListener(new CustomFieldValueFocusListener(this));
		nat.labelInput.addTextChangedListener(textWatcher);
		nat.textInput.addTextChangedListener(textWatcher);
		nat.labelInput.setOnKeyListener(keyListener);
		nat.textInput.setOnKeyListener(keyListener);
		nat.labelInput.setOnEditorActionListener(editorActionListener);
		nat.textInput.setOnEditorActionListener(editorActionListener);
		
		
	}
	
	/**
	 * Utility method to ensure:
	 *  - no field with content has an empty label
	 *  - emails are lowercase
	 */
	private boolean validateCustomFields(List fields, boolean silently) {
		for (CustomField field : (List<CustomField>)fields) {
			String label = field.getLabelText();
			String text = field.getText();
			if (label.length() == 0 && text.length() > 0) {
				if (!silently) {
					// The dialog appears only on a user-driven save; silent saves just fail.
					activity.showDialog(39);
				}
				return false;
			} else if (text.length() > 0) {
				// if email, make lowercase
				if (FieldValueUtils.isEmail(text.toLowerCase(Locale.getDefault()))) {
					text = text.toLowerCase(Locale.getDefault());
				}
				field.setText(text);
			}
		}
		return true;
	}

	public static void invokeShowGeneratorDialog(DetailEditView detailEditView) {
		detailEditView.showGeneratorDialog();
	}

	public static void applyPasswordHint(DetailEditView detailEditView,
			EditText passwordView2) {
		detailEditView.setPasswordAsHint(passwordView2);
	}

	public static void invokeEnableAutoSync(DetailEditView detailEditView) {
		detailEditView.enableAutoSyncAndSave();
	}

	public static EditText getPasswordView(DetailEditView detailEditView) {
		return detailEditView.passwordView;
	}

	public static StrengthColorHelper getColorHelper(DetailEditView detailEditView) {
		return detailEditView.colorHelper;
	}

	public static ProgressBar getProgressBar(DetailEditView detailEditView) {
		return detailEditView.progressBar;
	}
	
	/**
	 * Shows the generator dialog first, then tells the activity it is showing.
	 */
	private void showGeneratorDialog() {
		activity.showDialog(15);
		activity.onPasswordGeneratorShown();
	}

	public static EditText getNotesView(DetailEditView passed) {
		return passed.notesView;
	}
	
	/**
	 * Turns on the auto_sync preference, saves silently, then passes recordBeingEdited to
	 * syncRecord whatever saveRecord returned.
	 */
	private void enableAutoSyncAndSave() {
		Preferences.setBoolean("auto_sync", true);
		saveRecord(true);
		activity.syncRecord(recordBeingEdited);
	}
	
	private int getCustomFieldCount() {
		return 0 + ((LinearLayout)findViewById(R.id.custom_fields_container)).getChildCount();
	}
	
	/**
	 * Returns the container's children in on-screen order. Every child must be a CustomField, or
	 * the cast fails.
	 */
	private List getCustomFields() {
		List list = new ArrayList();
		int customFieldCount = getCustomFieldCount();
		for (int i = 0; i < customFieldCount; i++) {
			LinearLayout custom_fields_container = (LinearLayout)findViewById(R.id.custom_fields_container);
			int index = (i + 0);
			list.add((CustomField) custom_fields_container.getChildAt(index));
		}
		
		return list;
	}
	
	private int getFileCount() {
    	return 0 + ((LinearLayout)findViewById(R.id.detail_file_container)).getChildCount();
    }
	
	/**
	 * Fields for which the factory returns null payloads are left out, so the list can be shorter
	 * than the number of field views.
	 */
	private PayloadList getCustomFieldsAsJson() {
		PayloadList json = new PayloadList();
		List fields = getCustomFields();
		for (CustomField field : (List<CustomField>)fields) {
			WearPayload customField = fieldFactory.toPayload(field);
			if (customField != null) {
				json.put(customField);
			}
		}
		
		return json;
	}

    /**
     * Copies the title shown in each row back into that row's tagged payload, which changes the
     * tag object itself. Rows whose title put throws WearDataException are left out of the result.
     */
    private PayloadList getFilesAsJson() {
        PayloadList json = new PayloadList();
        int fileCount = getFileCount();
        for (int i = 0; i < fileCount; i++) {
            LinearLayout fileContainer = (LinearLayout)findViewById(R.id.detail_file_container);
            View file_view = fileContainer.getChildAt(i);
            try {
                WearPayload fileView = (WearPayload)file_view.getTag();
                fileView.putString(FileAttribute.title.name(),
                        ((TextView) file_view.findViewById(R.id.detail_edit_file_title)).getText().toString());
                json.put(fileView);
            } catch (WearDataException e) {
                // Skip entries whose title cannot be stored.
            }
        }
        return json;
    }

	/**
	 * Removes all existing field views first, so calling populateFields again rebuilds the list
	 * instead of appending duplicates.
	 */
	private void setCustomFields(PayloadList fieldsJson) {
		((LinearLayout)findViewById(R.id.custom_fields_container)).removeAllViews();
		int customFieldCount = fieldsJson.length();
		for (int i = 0; i < customFieldCount; i++) {
			addCustomField(fieldFactory.createField(fieldsJson.getPayload(i)), false);
		}
	}

    /**
     * Clears the file rows before rebuilding, for the same reason as setCustomFields.
     */
    private void setFiles(PayloadList filesJson) {
        ((LinearLayout)findViewById(R.id.detail_file_container)).removeAllViews();
        int fileCount = filesJson.length();
        for (int i = 0; i < fileCount; i++) {
            addFileView(filesJson.getPayload(i));
        }
    }

	private void setPassword(EditText passwordView2) {
		passwordView2.setText(PasswordGenerator.generate(), TextView.BufferType.NORMAL);
	}

	/**
	 * Puts a generated password in the hint only, so the field stays empty unless the user types
	 * or presses the dice.
	 */
	private void setPasswordAsHint(EditText passwordView2) {
		passwordView2.setHint(PasswordGenerator.generate());
	}

	/**
	 * Java runs field initializers before the constructor body, so these listeners are not null
	 * when the constructor attaches them.
	 */
	TextWatcher textWatcher = new DetailEditTextWatcher(this);
	View.OnKeyListener keyListener = new DetailEditKeyListener(this);
	TextView.OnEditorActionListener editorActionListener = new DetailEditorActionListener(this);

	@Override
	protected Record saveRecord(boolean silently) {
		// Only logs; the save goes ahead even when nothing changed.
		if (this.hasUnsavedChanges() == false) {
			AppState.log("DetailEditView", "no change");
		}
		// Custom fields are checked before any setter runs, so an invalid field leaves the
		// record's stored values untouched.
		if (validateCustomFields(getCustomFields(), silently) == false) {
			return null;
		}
		if (recordBeingEdited == null) {
			recordBeingEdited = new Record();
		}
		
		// From here on the record holds the form's values even if a later check returns null.
		recordBeingEdited.setTitle(titleView.getText().toString());
		recordBeingEdited.setLogin(loginView.getText().toString());
		recordBeingEdited.setPassword(passwordView.getText().toString());
		recordBeingEdited.setNotes(notesView.getText().toString());
		recordBeingEdited.setFolder(folderView.getText().toString());
		recordBeingEdited.setCustomFields(getCustomFieldsAsJson());
        recordBeingEdited.setFiles(getFilesAsJson());

		// A user-driven save checks the link, requires a title, serializes the record and shows a
		// toast. A silent save ignores setLink's result and only serializes.
		if (!silently){
			if (recordBeingEdited.setLink(linkView.getText().toString()) == false) {
				AppState.log("DetailEditView", "Invalid link: " + linkView.getText().toString());
				StyledDialogBuilder alertDialogBuilder = new StyledDialogBuilder(getContext());
				// set dialog message
				alertDialogBuilder
					.setMessage(getString(R.string.invalid_link))
					.setPositiveButton(getString(R.string.Autofill_dot_ok),
						new InvalidLinkDialogListener(this));
				alertDialogBuilder.show();
				return null;
			}
			if (TextUtils.isEmpty(titleView.getText().toString())) {
				activity.showDialog(7);
				// The title check clears DetailActivity.saving; the link and serialize failures do
				// not.
				DetailActivity.saving = false;
				return null;
			} 
			
			if (RecordSerializer.serialize(recordBeingEdited) == false) {
				activity.showDialog(8);
				AppState.log("DetailEditView", "Error: unable to save this record");
				return null;
			} else {
		        View saved_view = activity.getLayoutInflater().inflate(R.layout.toast_saved, (ViewGroup)findViewById(R.id.toast_saved_layout_root));
		        Toast toast = new Toast(activity.getApplicationContext());
		        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		        toast.setDuration(Toast.LENGTH_SHORT);
		        toast.setView(saved_view);
		        toast.show();
			}
		} else {
			recordBeingEdited.setLink(linkView.getText().toString());
			if (RecordSerializer.serialize(recordBeingEdited) == false) {
				AppState.log("DetailEditView", "Error: unable to save this record");
				return null;
			}
		}
		// Reached only after a successful serialize, so field values are stored only for records
		// that were saved.
		FieldValueUtils.saveFieldValues(recordBeingEdited.getFieldValues(), getContext());
		return recordBeingEdited;
	}

	
	/**
	 * Copies every record property into its input and rebuilds the custom-field and file views.
	 */
	protected void populateFields() {
		if (recordBeingEdited == null) {
			recordBeingEdited = new Record();
		}

		titleView.setText(recordBeingEdited.getTitle());
		loginView.setText(recordBeingEdited.getLogin());
		passwordView.setText(recordBeingEdited.getPassword());
		notesView.setText(recordBeingEdited.getNotes());
		folderView.setText(recordBeingEdited.getFolder());
		// Setting text on an AutoCompleteTextView can open its suggestion list; dismissing it
		// keeps the list from opening while the form is being filled.
		folderView.dismissDropDown();
		linkView.setText(recordBeingEdited.getLink());
		setCustomFields(recordBeingEdited.getCustomFields());
        setFiles(recordBeingEdited.getFiles());

		// An id below 1 marks a record that has not been saved. Focus goes to the folder when it
		// is empty, otherwise to the title.
		if (recordBeingEdited.getId() < 1) {
			if (TextUtils.isEmpty(recordBeingEdited.getFolder())) {
				folderView.requestFocus();
			} else {
				titleView.requestFocus();
			}
		}
	}

	/**
	 * Runs the pulsate animation on the hint icon. The listener receives the field and the resting
	 * hint text, which it can apply when the animation ends.
	 */
	protected void animateHint(EditText field, ImageView hintView, int restingHintId) {
		String message = getString(restingHintId);
		Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.pulsate_small_to_norm);
		animation.setAnimationListener(new HintAnimationListener(this, field, message));
		hintView.startAnimation(animation);
	}

	/**
	 * The bar's max is PasswordStrength.levelCount(), set in the constructor, so the ordinal fills
	 * it in proportion. SRC_IN tints the bar drawable with the colour the helper picks for that
	 * strength.
	 */
	public void setProgressColor(ProgressBar progress, PasswordStrength strength) {
		progress.setProgress(strength.ordinal());
		progress.getProgressDrawable().setColorFilter(this.colorHelper.getColor(strength, getContext()),PorterDuff.Mode.SRC_IN);
	}

	/**
	 * Resets filesNotChanged before filling the fields, so a freshly loaded record starts with no
	 * pending file change.
	 */
	protected void setRecord(Record fullRecord) {
		filesNotChanged = true;
		if ( fullRecord != null) {
			recordBeingEdited = fullRecord;
		} else {
			recordBeingEdited = new Record();
		}
		populateFields();
	}
	
	public void focusTitle(){
		titleView.requestFocus();
	}
	
	/**
	 * Rebuilds the file rows from recordBeingEdited; the argument is not read.
	 */
	public void refreshFiles(Record _r) {
		if (recordBeingEdited == null) {
			recordBeingEdited = new Record();
		}
		setFiles(recordBeingEdited.getFiles());
	}

	/**
	 * Marks files as changed, then posts the runnable to this thread's looper so it runs after the
	 * current event has finished.
	 */
	protected void onRecordChanged() {
		filesNotChanged = false;
		new Handler().post(new RecordChangedRunnable(this));
	}
	
	/**
	 * For a saved record (id above 0), an empty form counts as unchanged; otherwise every input
	 * must equal the record's value and filesNotChanged must be true. For a new record, any
	 * non-empty input, custom field or file counts as a change.
	 */
	protected boolean hasUnsavedChanges() {
		// recordBeingEdited is dereferenced here, before the null test below.
		if (recordBeingEdited.getId() > 0) {
			if (
				recordBeingEdited == null ||
					(TextUtils.isEmpty(folderView.getText().toString()) &&
						TextUtils.isEmpty(titleView.getText().toString()) &&
						TextUtils.isEmpty(loginView.getText().toString()) &&
						TextUtils.isEmpty(passwordView.getText().toString()) &&
						TextUtils.isEmpty(linkView.getText().toString()) &&
						TextUtils.isEmpty(notesView.getText().toString()) &&
						getCustomFieldsAsJson().length() == 0) &&
					getFilesAsJson().length() == 0) {
				return false;
			}
			if (
				titleView.getText().toString().equals(recordBeingEdited.getTitle()) &&
					loginView.getText().toString().equals(recordBeingEdited.getLogin()) &&
					passwordView.getText().toString().equals(recordBeingEdited.getPassword()) &&
					linkView.getText().toString().equals(recordBeingEdited.getLink()) &&
					notesView.getText().toString().equals(recordBeingEdited.getNotes()) &&
					folderView.getText().toString().equals(recordBeingEdited.getFolder()) &&
					getCustomFieldsAsJson().equals(recordBeingEdited.getCustomFieldsJson()) &&
					getFilesAsJson().equals(recordBeingEdited.getFiles()) &&
					filesNotChanged) {
				return false;
			}
		} else {
			if (TextUtils.isEmpty(folderView.getText().toString()) &&
				TextUtils.isEmpty(titleView.getText().toString()) &&
				TextUtils.isEmpty(loginView.getText().toString()) &&
				TextUtils.isEmpty(passwordView.getText().toString()) &&
				TextUtils.isEmpty(linkView.getText().toString()) &&
				TextUtils.isEmpty(notesView.getText().toString()) &&
				getCustomFieldsAsJson().length() == 0 &&
				getFilesAsJson().length() == 0) {
				return false;
			}
		}
		return true;
	}

	public void animateDice() {
		this.animateHint(passwordView, this.diceView, R.string.press_the_dice_to_make_up_a_sec);		
	}
	
	/**
	 * Negative offset: half the screen width minus the button's left padding and 40. Example:
	 * width 1080, padding 20 gives -(540 - 20 - 40) = -480.
	 */
	protected float getAddFieldXOffset() {
		return -((AppState.getScreenWidth(activity) / 2.0f) -
				addFieldButton.getPaddingLeft() -
				40);
	}
	
	/**
	 * Positive offset: half the screen width minus the password input's left padding and 36.
	 * Example: width 1080, padding 20 gives 484.
	 */
	protected float getDiceXOffset() {
		return ((AppState.getScreenWidth(activity) / 2.0f) -
				passwordView.getPaddingLeft() -
				36);

	}
	
	public SuggestionAdapter getFieldNameAdapter() {
		return fieldNameAdapter;
	}

	public SuggestionAdapter getFieldValueAdapter() {
		return fieldValueAdapter;
	}

	public SuggestionAdapter getFolderAdapter() {
		return folderAdapter;
	}
	
	/**
	 * Like getAddFieldXOffset, but it subtracts both 36 and 40. Example: width 1080, padding 20
	 * gives -(540 - 20 - 36 - 40) = -444.
	 */
	protected float getFolderXOffset() {
		return -((AppState.getScreenWidth(activity) / 2.0f) -
				folderView.getPaddingLeft() -
				36 -
				40);
	}

	public SuggestionAdapter getLinkAdapter() {
		return linkAdapter;
	}

	public SuggestionAdapter getLoginAdapter() {
		return loginAdapter;
	}

	protected String getNotesText() {
		return notesView.getText().toString();
	}

	public Record getRecordBeingEdited() {
		return recordBeingEdited;
	}

	public SuggestionAdapter getTitleAdapter() {
		return titleAdapter;
	}

	/**
	 * Lets listener classes clear or restore the flag that hasUnsavedChanges reads for saved
	 * records.
	 */
	public void setFilesNotChanged(boolean _filesNotChanged){
		this.filesNotChanged = _filesNotChanged;
	}
	
	/**
	 * Uses BufferType.NORMAL, so the folder text is stored as a plain buffer with no spans.
	 */
	public void setFolder(String _folder) {
		folderView.setText(_folder, TextView.BufferType.NORMAL);
	}

	protected void setNotesText(String text) {
		notesView.setText(text);
	}
}
