package com.veldenia.app.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.veldenia.app.WaitFor;
import com.veldenia.app.contract.LoginContract;
import com.veldenia.app.contract.RegisterAccountContract;
import com.veldenia.app.entity.PublicEntity;
import com.veldenia.server.LocalApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** Log-in and registration through the presenters, their models, Retrofit and the local server. */
@RunWith(RobolectricTestRunner.class)
public class AccountPresenterTest {
    /** What the view was told: "method" or "method:first argument". */
    private final List<String> calls = new ArrayList<>();
    private final List<Object> args = new ArrayList<>();

    @SuppressWarnings("unchecked")
    private <V> V recordingView(Class<V> type) {
        return (V) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, a) -> {
            calls.add(method.getName() + (a != null && a.length > 0 && a[0] instanceof String ? ":" + a[0] : ""));
            args.add(a != null && a.length > 0 ? a[0] : null);
            return null;
        });
    }

    private Object answerOf(String method) {
        WaitFor.until(() -> calls.stream().anyMatch(c -> c.startsWith(method)));
        for (int i = 0; i < calls.size(); i++) {
            if (calls.get(i).startsWith(method)) {
                return args.get(i);
            }
        }
        return null;
    }

    @Before
    public void startServer() throws Exception {
        LocalApiServer.start();
    }

    private LoginPresenter loginPresenter() {
        LoginPresenter presenter = new LoginPresenter(RuntimeEnvironment.getApplication());
        presenter.attachView(recordingView(LoginContract.View.class), RuntimeEnvironment.getApplication());
        return presenter;
    }

    @Test
    public void logInWithTheRightPasswordAndRefusesAWrongOne() {
        loginPresenter().login("13800000001", "123456");
        PublicEntity ok = (PublicEntity) answerOf("onLoginSuccess");
        assertTrue(ok.isSuccess());
        assertNotNull(ok.getEntity());

        calls.clear();
        args.clear();
        loginPresenter().login("13800000001", "wrong");
        PublicEntity refused = (PublicEntity) answerOf("onLoginFailure");
        assertFalse(refused.isSuccess());
        assertNotNull(refused.getMessage());
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyRequest() {
        loginPresenter().login("", "123456");
        assertEquals("showDataError:账号或密码不能为空", calls.get(calls.size() - 1));
    }

    @Test
    public void registersOnlyWithTheIssuedCode() {
        RegisterAccountPresenter presenter = new RegisterAccountPresenter(RuntimeEnvironment.getApplication());
        presenter.attachView(recordingView(RegisterAccountContract.View.class), RuntimeEnvironment.getApplication());
        String mobile = "13900000077";
        presenter.getVerificationCode(mobile);
        answerOf("VerificationCodeSuccess");
        String code = LocalApiServer.issuedCode(mobile);
        assertNotNull(code);

        presenter.registerAccountId(mobile, code.equals("000000") ? "111111" : "000000", "pw1234", true);
        answerOf("VerificationCodeError");

        presenter.registerAccountId(mobile, code, "pw1234", true);
        PublicEntity registered = (PublicEntity) answerOf("showDataSuccess");
        assertTrue(registered.isSuccess());

        calls.clear();
        args.clear();
        loginPresenter().login(mobile, "pw1234");
        answerOf("onLoginSuccess");
    }
}
