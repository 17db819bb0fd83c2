/*
 * Maps each field name to a fixed int id through public static final constants, with no methods
 * and no other state, so other code names a field by its constant instead of by a number.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl;

/**
 * Every member is a compile-time constant, so Java inlines its value into any code that reads it,
 * and changing a number here only reaches that code once it is recompiled.
 */
public class BR {
  /**
   * Zero lies below every named id, which start at 1, so it never collides with any of them.
   */
  public static final int _all = 0;

  /**
   * Ids run from 1 upward in alphabetical order of the names up to zip; names added later follow at
   * the end, so no number shifts. Refer to the constants, never the raw numbers.
   */
  public static final int accountData = 1;

  public static final int accountTypeData = 2;

  public static final int addressType = 3;

  public static final int answerData = 4;

  public static final int approvalRequest = 5;

  public static final int approved = 6;

  public static final int cardData = 7;

  public static final int cardNumberData = 8;

  public static final int cardNumberForEdit = 9;

  public static final int cardNumberReadOnly = 10;

  public static final int cardTitle = 11;

  public static final int cardholderNameData = 12;

  public static final int city = 13;

  public static final int country = 14;

  public static final int createdDate = 15;

  public static final int customData = 16;

  public static final int cvvData = 17;

  public static final int data = 18;

  public static final int dataModel = 19;

  public static final int dateData = 20;

  public static final int extData = 21;

  public static final int fileData = 22;

  public static final int firstNameData = 23;

  public static final int formattedAddress = 24;

  public static final int hostData = 25;

  public static final int lastNameData = 26;

  public static final int loginViewModel = 27;

  public static final int middleNameData = 28;

  public static final int otherTypeData = 29;

  public static final int phoneNumString = 30;

  public static final int phoneNumber = 31;

  public static final int phoneNumberObservable = 32;

  public static final int pinData = 33;

  public static final int portData = 34;

  public static final int privateKeyData = 35;

  public static final int publicKeyData = 36;

  public static final int questionData = 37;

  public static final int regionData = 38;

  public static final int relyingParty = 39;

  public static final int routingData = 40;

  public static final int sharedViewModel = 41;

  public static final int state = 42;

  public static final int street1 = 43;

  public static final int street2 = 44;

  public static final int typeData = 45;

  public static final int username = 46;

  public static final int verificationCode = 47;

  public static final int viewModel = 48;

  public static final int zip = 49;

  /**
   * This is the first id added after zip. By alphabet booleanData would sit near the top, yet it
   * takes 50, which leaves accountData (1) through zip (49) unchanged.
   */
  public static final int booleanData = 50;

  public static final int command = 51;

  public static final int recordRef = 52;

  public static final int scriptCommand = 53;

  public static final int scriptFileData = 54;

  public static final int scriptRef = 55;

  /**
   * This is the highest id in use, and the values run contiguously from 1 to 56. Under the append
   * rule the next new name takes 57.
   */
  public static final int spinnerData = 56;
}
