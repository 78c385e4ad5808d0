/* Stand-in of the report server's client devices. */
package com.fr.stable.web;

public enum Device {
    iPhone, android, androidPad, iPad, PC
}
