/*
 * Stands in for TakePhoto's com.jph.takephoto.permission.InvokeListener: asked, before each call
 * on the TakePhoto proxy, whether its permissions are there. See TakePhotoInvocationHandler.
 */
package com.jph.takephoto.permission;

import com.jph.takephoto.model.InvokeParam;

public interface InvokeListener {

    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
