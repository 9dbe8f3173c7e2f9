package com.obraren.sceneadsdk.idiom_answer.data;

/**
 * One idiom question an IdiomPresenter shows. Nothing in the app reads its fields yet.
 */
public class IdiomSubject {
}
