package com.syrarex.app.pojo;

/**
 * Reply to adding, editing or deleting a seller category. The callers only wait for success and
 * then reload the category tree, so no field of the reply is read.
 */
public class SalerCategoryBean {
}
