/*
 * Presenter contract for an idiom quiz: start, show a subject or message, destroy.
 */
package com.net.core;

import com.obraren.sceneadsdk.idiom_answer.data.IdiomSubject;

public interface IdiomPresenter {

    void start();

    void showSubject(IdiomSubject idiomSubject);

    void showMessage(String msg);

    void destroy();
}
