/*
 * Shows a company code form with Next and Back buttons whose listeners report to a
 * CompanyCodeCallback set from outside. newInstance stores an initial code in the arguments, and
 * onCreateView copies it into the field only on a fresh creation, so text restored from saved
 * state is kept. isCompanyCodeValid marks an empty code on the field and returns false.
 */
package com.mibedor.cpgcamera.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.mibedor.cpgcamera.R;

public class CompanyCodeFragment extends Fragment {

    EditText companyCodeField;
    /**
     * Set only through setCallback, and read by both click listeners without a null check.
     */
    CompanyCodeCallback callback;

    /**
     * Use this instead of the bare constructor, because onCreateView reads getArguments without a
     * null check.
     */
    public static CompanyCodeFragment newInstance(String companyCode) {
        Bundle args = new Bundle();
        // A null code is still stored under the key, so containsKey is true and the field later
        // shows empty text.
        args.putString("COMPANY_CODE_KEY", companyCode);

        CompanyCodeFragment fragment = new CompanyCodeFragment();
        fragment.setArguments(args);

        return fragment;
    }

    public void setCallback(CompanyCodeCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_enter_company_code, container, false);

        companyCodeField = (EditText) contentView.findViewById(R.id.company_code);

        Button nextButton = (Button) contentView.findViewById(R.id.next_button);
        nextButton.setOnClickListener(new CompanyCodeNextClickListener(this));

        contentView.findViewById(R.id.back_button).setOnClickListener(new CompanyCodeBackClickListener(this));

        if (savedInstanceState == null && getArguments().containsKey("COMPANY_CODE_KEY")) {
            companyCodeField.setText(getArguments().getString("COMPANY_CODE_KEY"));
        }

        return contentView;
    }

    /**
     * Only emptiness is checked, so a code of only spaces such as " " passes.
     */
    final boolean isCompanyCodeValid(String companyCode) {
        if (TextUtils.isEmpty(companyCode)) {
            companyCodeField.setError(getString(R.string.error_company_code));
            return false;
        }
        return true;
    }
}
