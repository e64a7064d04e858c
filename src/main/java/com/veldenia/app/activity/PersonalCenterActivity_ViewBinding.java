/*
 * Connects a PersonalCenterActivity to its inflated layout and later disconnects it. The
 * constructor looks up twelve display views, one avatar image and eleven text views, and writes
 * them straight into the activity's fields. It then finds sixteen clickable rows and gives each a
 * DebouncingOnClickListener. Each listener forwards the tapped view to the activity's single
 * onViewClicked(View), so that method can only tell the rows apart by the view it receives. Every
 * clickable row is also kept in a private field here so unbind() can take its listener off again.
 * unbind() clears the activity fields, detaches and drops every listener, and nulls target, so a
 * second call throws.
 */
package com.veldenia.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.veldenia.app.R;

/**
 * Binds PersonalCenterActivity's profile texts and avatar; every row sends its clicks to onViewClicked(View).
 */
public class PersonalCenterActivity_ViewBinding<T extends PersonalCenterActivity> implements Unbinder {
  /**
   * The activity whose fields are filled in. It is null once unbind() has run, and unbind() checks
   * that to refuse a second call.
   */
  protected T target;

  /**
   * Each of the sixteen row fields holds one clickable row found in the constructor. They are kept
   * only so unbind() can remove the listener from the same view instance; the activity never sees
   * them.
   */
  private View personalTitleBackView;

  private View personalChangeAvatorView;

  private View personalSexLayoutView;

  private View personalChangePwdLayoutView;

  private View personalRealNameLayoutView;

  private View personalBindingLayoutView;

  private View personalLearningLayoutView;

  private View personalNickNameLayoutView;

  private View personalSignLayoutView;

  private View personalBindingPhoneLayoutView;

  private View personalBindingEmailLayoutView;

  private View llChildhoodGenderView;

  private View llChildhoodNameView;

  private View llChildhoodEnglishBasisView;

  private View llBirthdayView;

  private View llChildhoodBirthdayView;

  /**
   * Runs on the UI thread because it touches views. If an id is missing from source, or a view has
   * the wrong class, the Utils lookup throws here, and the message carries the quoted field or
   * method name. So the layout ids and the activity's field types must match.
   */
  @UiThread
  public PersonalCenterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable row. It holds the lookup result just long enough to store it in
    // its field and attach the listener.
    View view;
    // Display views are assigned directly into the activity's fields, so those fields must be
    // visible to this class. None of them gets a listener.
    target.personalAvatorSimg = Utils.findRequiredViewAsType(source, R.id.personal_avator_simg, "field 'personalAvatorSimg'", SimpleDraweeView.class);
    target.personalUserRealName = Utils.findRequiredViewAsType(source, R.id.personal_user_realName, "field 'personalUserRealName'", TextView.class);
    target.personalUserNickname = Utils.findRequiredViewAsType(source, R.id.personal_user_nickname, "field 'personalUserNickname'", TextView.class);
    target.personalUserSex = Utils.findRequiredViewAsType(source, R.id.personal_user_sex, "field 'personalUserSex'", TextView.class);
    target.personalPhoneNum = Utils.findRequiredViewAsType(source, R.id.personal_phoneNum, "field 'personalPhoneNum'", TextView.class);
    target.personalEmail = Utils.findRequiredViewAsType(source, R.id.personal_email, "field 'personalEmail'", TextView.class);
    target.personalSign = Utils.findRequiredViewAsType(source, R.id.personal_sign, "field 'personalSign'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.tvChildhoodName = Utils.findRequiredViewAsType(source, R.id.tv_childhood_name, "field 'tvChildhoodName'", TextView.class);
    target.tvChildhoodGender = Utils.findRequiredViewAsType(source, R.id.tv_childhood_gender, "field 'tvChildhoodGender'", TextView.class);
    target.tvChildhoodEnglishBasis = Utils.findRequiredViewAsType(source, R.id.tv_childhood_english_basis, "field 'tvChildhoodEnglishBasis'", TextView.class);
    target.tvChildhoodBirthday = Utils.findRequiredViewAsType(source, R.id.tv_childhood_birthday, "field 'tvChildhoodBirthday'", TextView.class);
    // The lookup names only the method, so no activity field receives this row. The same holds for
    // every row below.
    view = Utils.findRequiredView(source, R.id.personal_title_back, "method 'onViewClicked'");
    personalTitleBackView = view;
    // A DebouncingOnClickListener drops taps on any debounced view until it re-enables itself on a
    // post to the view. A fast double tap therefore reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped row. All sixteen rows share this one handler, which can only
        // distinguish them by p0.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_change_avator, "method 'onViewClicked'");
    personalChangeAvatorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_sex_layout, "method 'onViewClicked'");
    personalSexLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_change_pwd_layout, "method 'onViewClicked'");
    personalChangePwdLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_realName_layout, "method 'onViewClicked'");
    personalRealNameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_binding_layout, "method 'onViewClicked'");
    personalBindingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_learning_layout, "method 'onViewClicked'");
    personalLearningLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_nickNameLayout, "method 'onViewClicked'");
    personalNickNameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_sign_layout, "method 'onViewClicked'");
    personalSignLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_bindingPhone_layout, "method 'onViewClicked'");
    personalBindingPhoneLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_bindingEmail_layout, "method 'onViewClicked'");
    personalBindingEmailLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The childhood rows and the birthday rows follow the same pattern. Adding a row needs three
    // things: a field above, a lookup and listener here, and a matching pair of lines in unbind().
    view = Utils.findRequiredView(source, R.id.ll_childhood_gender, "method 'onViewClicked'");
    llChildhoodGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_childhood_name, "method 'onViewClicked'");
    llChildhoodNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_childhood_english_basis, "method 'onViewClicked'");
    llChildhoodEnglishBasisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_birthday, "method 'onViewClicked'");
    llBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_childhood_birthday, "method 'onViewClicked'");
    llChildhoodBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields drops the activity's references to the old view tree. Activity code
    // that reads them after unbind gets null.
    target.personalAvatorSimg = null;
    target.personalUserRealName = null;
    target.personalUserNickname = null;
    target.personalUserSex = null;
    target.personalPhoneNum = null;
    target.personalEmail = null;
    target.personalSign = null;
    target.tvBirthday = null;
    target.tvChildhoodName = null;
    target.tvChildhoodGender = null;
    target.tvChildhoodEnglishBasis = null;
    target.tvChildhoodBirthday = null;

    // Each listener is removed before its row field is nulled. The anonymous listeners hold
    // target, so leaving them on the views would keep the activity reachable from the view tree.
    personalTitleBackView.setOnClickListener(null);
    personalTitleBackView = null;
    personalChangeAvatorView.setOnClickListener(null);
    personalChangeAvatorView = null;
    personalSexLayoutView.setOnClickListener(null);
    personalSexLayoutView = null;
    personalChangePwdLayoutView.setOnClickListener(null);
    personalChangePwdLayoutView = null;
    personalRealNameLayoutView.setOnClickListener(null);
    personalRealNameLayoutView = null;
    personalBindingLayoutView.setOnClickListener(null);
    personalBindingLayoutView = null;
    personalLearningLayoutView.setOnClickListener(null);
    personalLearningLayoutView = null;
    personalNickNameLayoutView.setOnClickListener(null);
    personalNickNameLayoutView = null;
    personalSignLayoutView.setOnClickListener(null);
    personalSignLayoutView = null;
    personalBindingPhoneLayoutView.setOnClickListener(null);
    personalBindingPhoneLayoutView = null;
    personalBindingEmailLayoutView.setOnClickListener(null);
    personalBindingEmailLayoutView = null;
    llChildhoodGenderView.setOnClickListener(null);
    llChildhoodGenderView = null;
    llChildhoodNameView.setOnClickListener(null);
    llChildhoodNameView = null;
    llChildhoodEnglishBasisView.setOnClickListener(null);
    llChildhoodEnglishBasisView = null;
    llBirthdayView.setOnClickListener(null);
    llBirthdayView = null;
    llChildhoodBirthdayView.setOnClickListener(null);
    llChildhoodBirthdayView = null;

    // Cleared last; this is the marker the check at the top of unbind() looks for.
    this.target = null;
  }
}
