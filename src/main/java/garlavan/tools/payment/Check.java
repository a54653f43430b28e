package garlavan.tools.payment;

/**
 * Check payment details held by a Transaction. No gateway supports checks, so nothing is read
 * from it.
 */
public class Check {
}
