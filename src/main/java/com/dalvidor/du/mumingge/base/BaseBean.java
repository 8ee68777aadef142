/*
 * Empty Serializable base that the list classes' bean type must extend.
 */
package com.dalvidor.du.mumingge.base;

import java.io.Serializable;

public class BaseBean implements Serializable{
	
}
