/*
 * Agent registration screen: it inflates the form and, on each submit tap, builds an
 * AgentModelRequest from the two text fields and the device's hardware id. It then passes that
 * request to an AgentPresenter. The presenter calls back into showProgress, hideProgress and
 * onSuccess here. On success the user sees an alert and is sent to the home screen.
 */
package com.valririx.androida.ui.agent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.valririx.androida.App;
import com.valririx.androida.R;
import com.valririx.androida.ui.agent.model.request.AgentModelRequest;
import com.valririx.androida.ui.base.BaseFragment;
import com.valririx.androida.utils.Navigator;
import com.valririx.androida.utils.Utility;

public class AgentScreenFragment extends BaseFragment implements AgentContract.AgentContractView {

    private static final String SCREEN_NAME = "Agent";

    EditText agent_id, agent_mail;
    Button submit;
    private AgentPresenter agentPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View rootView = inflater.inflate(R.layout.layot_agent_reg, container, false);
        // The presenter is rebuilt each time the view is created, and the click handler below
        // reads this field when tapped.
        agentPresenter = new AgentPresenter(this);
        agent_id = (EditText) rootView.findViewById(R.id.agent_id);
        agent_mail = (EditText) rootView.findViewById(R.id.agent_mail);
        submit = (Button) rootView.findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Field values are sent as typed, with no empty check, so a blank form still goes
                // to the presenter.
                String name = agent_id.getText().toString();
                String email = agent_mail.getText().toString();
                String deviceId = Utility.getHardwareId(getContext());
                AgentModelRequest agentRequest = new AgentModelRequest();
                agentRequest.setAgentName(name);
                agentRequest.setAgentEmail(email);
                // App source and device name are both fixed to the same literal; only the device
                // id varies per device.
                agentRequest.setAppSource("Android");
                agentRequest.setDeviceName("Android");
                agentRequest.setDeviceId(deviceId);
                agentPresenter.submitData(getContext(),agentRequest);
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the sliding menu stays hidden whenever this screen returns to
        // the front.
        mActivity.hideSlidingMenu();
    }

    @Override
    public void showProgress() {
        showProgressLoader();
    }

    @Override
    public void hideProgress() {
        hideProgressLoader();
    }

    @Override
    public void onSuccess() {
        showAlert(App.getContext().getString(R.string.agent_msg));
        new Navigator(mActivity).navigateToHomeScreen();
    }


    @Override
    public String getScreenName() {
        return SCREEN_NAME;
    }
}
