/*
 * Holds one user's profile, reader settings, account-link flags and session tokens as plain
 * mutable fields, with defaults that apply until values are set. Many getters and setters are
 * aliases that read or write the same field, so one write shows up under every alias. A few
 * methods derive answers from the fields on each call: login and guest state from token and
 * username, link and membership state from the customer ids and theOneEmail, adulthood from
 * birthday and the current clock, and a salt from userId plus username. The two time-check byte
 * arrays are written together by setTimeStampData and cleared together by resetTimeCheck.
 */
package unnamed;

import java.util.Calendar;

/**
 * The signed-in user: the users row (profile, reader settings, account links, clock-tamper
 * columns) as UserManagerImpl loads it, plus the session values the server hands back. Several
 * files read the same value under different names; those names are kept as plain aliases.
 */
public class User {

    /** The 1 card points, null until the server has sent them. */
    public Integer theOnePoint;

    /**
     * timeStamp and timeDiff have no separate setters, so they always change as a pair. The arrays
     * are stored as passed and returned as held, not copied.
     */
    private byte[] timeStamp;
    private byte[] timeDiff;
    private String username;
    private String userId;
    private String token;
    private String encToken;
    private String deviceToken;
    private String deviceId;
    private Object sessionData;
    private String firstname;
    private String lastname;
    private String displayName;
    private String phone;
    /**
     * These initial values are what a new User reports before any row is loaded. For example,
     * newsLetter starts at 1, so getAgreedValue returns 1 until setNewsLetter changes it.
     */
    private int gender = 0;
    private String birthday;
    private String email;
    private int newsLetter = 1;
    private int userType = 1;
    private int mybooksVersion = 0;
    /**
     * useRightHand starts at 1 while the other reader ints start at 0. They are ints rather than
     * booleans, so any stored value passes through unchanged.
     */
    private int useRightHand = 1;
    private int doublePageMode = 0;
    private int orientLock = 0;
    private int orientation = 0;
    private int epubAlignment = 0;
    private String colorMode;
    private String fontFamily;
    private int fontSize = 0;
    /**
     * The boolean views of rateAppShown test for exactly 1, so a stored 2 reads as false.
     */
    private int rateAppShown = 0;
    private int bundleType = 0;
    private boolean showAsList = false;
    /**
     * Both setMobileNetworkIgnored and setMobileNetworkOption write this one field.
     */
    private int mobileNetworkIgnored = 0;
    private int autocropEnable = 0;
    private int lockYEnable = 0;
    private boolean facebookMatched = false;
    /**
     * Both Facebook permission flags start true, while every match flag starts false.
     */
    private boolean allowFacebookShow = true;
    private boolean allowFacebookToPost = true;
    private boolean lineMatch = false;
    private boolean appleMatch = false;
    private int mebCoinStatus = 0;
    private boolean hasMebCoinTransaction = false;
    private String publicIpAddress;
    private String publicIpCaptureDatetime;
    private String serverDatetime;
    private String notificationPath;
    private String encNotificationPrivateKey;
    private boolean migrateStorageFinished = false;
    private String theOneEmail;
    private String theOneCustomerMobileId;
    private String customerMobileId;
    /**
     * showFilter is read only through isFlagEnabled.
     */
    private boolean showFilter = false;
    /**
     * isSyncEnabled is true for any nonzero syncLevel, negative values included.
     */
    private int syncLevel = 0;
    /**
     * autoSyncEnabled is independent of syncLevel, and no method here combines the two.
     */
    private boolean autoSyncEnabled = true;
    private boolean premium = false;

    /**
     * username is also returned by getUserName, userName, getLibraryId and getUserFolder, and
     * through getUserFolder by getFolderName and getAppCode.
     */
    public String getUsername() {
        return username;
    }

    public String getUserName() {
        return username;
    }

    public String userName() {
        return username;
    }

    /**
     * Changing username through either setter also changes isGuest and getSaltKey.
     */
    public void setUsername(String username) {
        this.username = username;
    }

    public void setUserName(String username) {
        this.username = username;
    }

    /**
     * userId is also returned by getMemberId, getUuid, getUserUid and getUserDir.
     */
    public String getUserId() {
        return userId;
    }

    public String getMemberId() {
        return userId;
    }

    public String getUuid() {
        return userId;
    }

    public String getUserUid() {
        return userId;
    }

    /**
     * A new userId also changes the salt that getSaltKey builds.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * getUserToken, getAuthToken, getAccessToken and getUserKey all return this same token.
     */
    public String getToken() {
        return token;
    }

    public String getUserToken() {
        return token;
    }

    public String getAuthToken() {
        return token;
    }

    public String getAccessToken() {
        return token;
    }

    public String getUserKey() {
        return token;
    }

    /**
     * Setting null or an empty string makes isLoggedIn return false.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public String getEncToken() {
        return encToken;
    }

    public void setEncToken(String encToken) {
        this.encToken = encToken;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public Object getSessionData() {
        return sessionData;
    }

    public void setSessionData(Object sessionData) {
        this.sessionData = sessionData;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    /**
     * getNickname and getName return this same displayName.
     */
    public String getDisplayName() {
        return displayName;
    }

    public String getNickname() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoneNumber() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getGender() {
        return gender;
    }

    public int getGenderCode() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    /**
     * birthday is kept as text, and isAdult parses it by fixed positions as yyyy-MM-dd.
     */
    public String getBirthday() {
        return birthday;
    }

    public String getBirthDate() {
        return birthday;
    }

    /**
     * The value is not checked here, so a malformed birthday only shows up later as isAdult
     * returning false.
     */
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getNewsLetter() {
        return newsLetter;
    }

    public void setNewsLetter(int newsLetter) {
        this.newsLetter = newsLetter;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * getVersion returns this same mybooksVersion.
     */
    public int getMybooksVersion() {
        return mybooksVersion;
    }

    public int getVersion() {
        return mybooksVersion;
    }

    public void setMybooksVersion(int mybooksVersion) {
        this.mybooksVersion = mybooksVersion;
    }

    public int getUseRightHand() {
        return useRightHand;
    }

    public void setUseRightHand(int useRightHand) {
        this.useRightHand = useRightHand;
    }

    public int getDoublePageMode() {
        return doublePageMode;
    }

    public void setDoublePageMode(int doublePageMode) {
        this.doublePageMode = doublePageMode;
    }

    public int getOrientLock() {
        return orientLock;
    }

    public void setOrientLock(int orientLock) {
        this.orientLock = orientLock;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getEpubAlignment() {
        return epubAlignment;
    }

    public void setEpubAlignment(int epubAlignment) {
        this.epubAlignment = epubAlignment;
    }

    public String getColorMode() {
        return colorMode;
    }

    public void setColorMode(String colorMode) {
        this.colorMode = colorMode;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public int getRateAppShown() {
        return rateAppShown;
    }

    public void setRateAppShown(int rateAppShown) {
        this.rateAppShown = rateAppShown;
    }

    public int getBundleType() {
        return bundleType;
    }

    public void setBundleType(int bundleType) {
        this.bundleType = bundleType;
    }

    public boolean getShowAsList() {
        return showAsList;
    }

    public void setShowAsList(boolean showAsList) {
        this.showAsList = showAsList;
    }

    public int getMobileNetworkIgnored() {
        return mobileNetworkIgnored;
    }

    public int getMobileNetworkOption() {
        return mobileNetworkIgnored;
    }

    public void setMobileNetworkIgnored(int mobileNetworkIgnored) {
        this.mobileNetworkIgnored = mobileNetworkIgnored;
    }

    public void setMobileNetworkOption(int mobileNetworkIgnored) {
        this.mobileNetworkIgnored = mobileNetworkIgnored;
    }

    public int getAutocropEnable() {
        return autocropEnable;
    }

    public void setAutocropEnable(int autocropEnable) {
        this.autocropEnable = autocropEnable;
    }

    public int getLockYEnable() {
        return lockYEnable;
    }

    public void setLockYEnable(int lockYEnable) {
        this.lockYEnable = lockYEnable;
    }

    /**
     * hasFacebookLinked, isFacebookLinked and isFacebookConnected all return this same flag.
     */
    public boolean isFacebookMatched() {
        return facebookMatched;
    }

    public boolean hasFacebookLinked() {
        return facebookMatched;
    }

    public boolean isFacebookLinked() {
        return facebookMatched;
    }

    public boolean isFacebookConnected() {
        return facebookMatched;
    }

    public void setFacebookMatched(boolean facebookMatched) {
        this.facebookMatched = facebookMatched;
    }

    public boolean isAllowFacebookShow() {
        return allowFacebookShow;
    }

    /**
     * This returns allowFacebookShow directly, with no other condition.
     */
    public boolean shouldAskFacebookShare() {
        return allowFacebookShow;
    }

    public void setAllowFacebookShow(boolean allowFacebookShow) {
        this.allowFacebookShow = allowFacebookShow;
    }

    public boolean isAllowFacebookToPost() {
        return allowFacebookToPost;
    }

    /**
     * isFacebookEnabled reads allowFacebookToPost, not facebookMatched.
     */
    public boolean isFacebookEnabled() {
        return allowFacebookToPost;
    }

    public void setAllowFacebookToPost(boolean allowFacebookToPost) {
        this.allowFacebookToPost = allowFacebookToPost;
    }

    public void setFacebookPostEnabled(boolean allowFacebookToPost) {
        this.allowFacebookToPost = allowFacebookToPost;
    }

    public boolean isLineMatch() {
        return lineMatch;
    }

    public boolean isLineMatched() {
        return lineMatch;
    }

    public void setLineMatch(boolean lineMatch) {
        this.lineMatch = lineMatch;
    }

    public void setLineMatched(boolean lineMatch) {
        this.lineMatch = lineMatch;
    }

    public boolean isAppleMatch() {
        return appleMatch;
    }

    public boolean isAppleMatched() {
        return appleMatch;
    }

    public void setAppleMatch(boolean appleMatch) {
        this.appleMatch = appleMatch;
    }

    public void setAppleMatched(boolean appleMatch) {
        this.appleMatch = appleMatch;
    }

    public int getMebCoinStatus() {
        return mebCoinStatus;
    }

    public void setMebCoinStatus(int mebCoinStatus) {
        this.mebCoinStatus = mebCoinStatus;
    }

    public boolean getHasMebCoinTransaction() {
        return hasMebCoinTransaction;
    }

    public void setHasMebCoinTransaction(boolean hasMebCoinTransaction) {
        this.hasMebCoinTransaction = hasMebCoinTransaction;
    }

    public String getPublicIpAddress() {
        return publicIpAddress;
    }

    public void setPublicIpAddress(String publicIpAddress) {
        this.publicIpAddress = publicIpAddress;
    }

    public String getPublicIpCaptureDatetime() {
        return publicIpCaptureDatetime;
    }

    public void setPublicIpCaptureDatetime(String publicIpCaptureDatetime) {
        this.publicIpCaptureDatetime = publicIpCaptureDatetime;
    }

    public String getServerDatetime() {
        return serverDatetime;
    }

    public void setServerDatetime(String serverDatetime) {
        this.serverDatetime = serverDatetime;
    }

    public String getNotificationPath() {
        return notificationPath;
    }

    public void setNotificationPath(String notificationPath) {
        this.notificationPath = notificationPath;
    }

    public String getEncNotificationPrivateKey() {
        return encNotificationPrivateKey;
    }

    public void setEncNotificationPrivateKey(String encNotificationPrivateKey) {
        this.encNotificationPrivateKey = encNotificationPrivateKey;
    }

    public boolean isMigrateStorageFinished() {
        return migrateStorageFinished;
    }

    public void setMigrateStorageFinished(boolean migrateStorageFinished) {
        this.migrateStorageFinished = migrateStorageFinished;
    }

    public String getTheOneEmail() {
        return theOneEmail;
    }

    public void setTheOneEmail(String theOneEmail) {
        this.theOneEmail = theOneEmail;
    }

    public String getTheOneCustomerMobileId() {
        return theOneCustomerMobileId;
    }

    /** The 1 account linked: the server sends its customer id once the user has linked it. */
    public boolean isPointLinked() {
        // Both null and an empty string count as not linked. A value of only spaces is non-empty
        // and counts as linked.
        return theOneCustomerMobileId != null && !theOneCustomerMobileId.isEmpty();
    }

    public void setTheOneCustomerMobileId(String theOneCustomerMobileId) {
        this.theOneCustomerMobileId = theOneCustomerMobileId;
    }

    public String getCustomerMobileId() {
        return customerMobileId;
    }

    public void setCustomerMobileId(String customerMobileId) {
        this.customerMobileId = customerMobileId;
    }

    public boolean isFlagEnabled() {
        return showFilter;
    }

    public void setShowFilter(boolean showFilter) {
        this.showFilter = showFilter;
    }

    public int getSyncLevel() {
        return syncLevel;
    }

    public void setSyncLevel(int syncLevel) {
        this.syncLevel = syncLevel;
    }

    public boolean isAutoSyncEnabled() {
        return autoSyncEnabled;
    }

    public void setAutoSyncEnabled(boolean autoSyncEnabled) {
        this.autoSyncEnabled = autoSyncEnabled;
    }

    public boolean isPremium() {
        return premium;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    /**
     * The getters return the boxed value unchanged, so callers must handle null.
     * getTheOneRewardPoint and getPoint read this same field.
     */
    public Integer getTheOnePoint() {
        return theOnePoint;
    }

    public void setTheOnePoint(Integer theOnePoint) {
        this.theOnePoint = theOnePoint;
    }

    public Integer getTheOneRewardPoint() {
        return theOnePoint;
    }

    public void setTheOneRewardPoint(Integer theOneRewardPoint) {
        this.theOnePoint = theOneRewardPoint;
    }

    public Integer getPoint() {
        return theOnePoint;
    }

    /** The key of the user's rows in the collections table (their user_name, as the collection sync writes it). */
    public String getLibraryId() {
        return username;
    }

    /**
     * A stored 1 gives true; a stored 0 or any other value gives false.
     */
    public boolean isRateAppShown() {
        return rateAppShown == 1;
    }

    public boolean hasRateAppShown() {
        return rateAppShown == 1;
    }

    public boolean getHasRateAppShown() {
        return rateAppShown == 1;
    }

    /**
     * Both null and an empty string give false.
     */
    public boolean hasCustomerMobileId() {
        return customerMobileId != null && !customerMobileId.isEmpty();
    }

    /** Linked to a The 1 card: the server gave a customer mobile id for it. */
    public boolean isTheOneCardMember() {
        // This is true when either id is non-empty, while isPointLinked checks only
        // theOneCustomerMobileId. For example, customerMobileId "0812" with theOneCustomerMobileId
        // null gives true here but false from isPointLinked.
        return hasCustomerMobileId() || (theOneCustomerMobileId != null && !theOneCustomerMobileId.isEmpty());
    }

    public boolean isTheOneLinked() {
        return isTheOneCardMember();
    }

    /** What is still to be done for the user: 1 after a coin purchase opened on the web. */
    private int pendingAction = 0;

    public void setPendingAction(int action) {
        pendingAction = action;
    }

    /**
     * Membership depends only on theOneEmail. A user can therefore be a member while neither
     * customer id is set, and be linked without being a member.
     */
    public boolean isTheOneMember() {
        return theOneEmail != null && !theOneEmail.isEmpty();
    }

    /** Device (guest) logins are the generated mebuser-* accounts. */
    public boolean isGuest() {
        // A null username counts as a guest. The prefix test is case-sensitive, so "mebuser-7" is
        // a guest and "Mebuser-7" is not.
        return username == null || username.startsWith("mebuser-");
    }

    public boolean isLoggedIn() {
        return token != null && !token.isEmpty();
    }

    public boolean isSyncEnabled() {
        return syncLevel != 0;
    }

    /** Twenty or older on the birthday given as yyyy-MM-dd; no birthday counts as not adult. */
    public boolean isAdult() {
        // Text shorter than 10 characters fails here before any parsing, so an empty birthday
        // gives false.
        if (birthday == null || birthday.length() < 10) {
            return false;
        }
        try {
            // Only the digit positions are read, and the separators at indexes 4 and 7 are never
            // checked. So "1990/05/17" parses like "1990-05-17", and any text after index 10 is
            // ignored.
            int year = Integer.parseInt(birthday.substring(0, 4));
            int month = Integer.parseInt(birthday.substring(5, 7));
            int day = Integer.parseInt(birthday.substring(8, 10));
            Calendar adultFrom = Calendar.getInstance();
            // clear() zeroes the time fields, so the threshold is midnight at the start of the
            // twentieth birthday in the default time zone. Without it, the current time of day
            // would carry into the threshold.
            adultFrom.clear();
            // Calendar months count from 0, hence month - 1. Example: "2004-03-15" gives a
            // threshold of 2024-03-15 00:00. A call at 08:00 that day returns true, and a call on
            // 2024-03-14 returns false. Calendar is lenient by default, so a day out of range such
            // as 31 in April rolls into the next month instead of failing.
            adultFrom.set(year + 20, month - 1, day);
            // The test is not-before, so the birthday day itself already counts as adult.
            return !Calendar.getInstance().before(adultFrom);
        } catch (NumberFormatException e) {
            // Non-digit text in a field throws NumberFormatException, as in "abcd-05-17", and
            // counts as not adult.
            return false;
        }
    }

    /**
     * isAdultVerified and isVerified both reduce to isAdult, which is recomputed from birthday and
     * the clock on every call.
     */
    public boolean isAdultVerified() {
        return isAdult();
    }

    /** The address of the profile, as the edit-profile form shows and sends it. */
    private String address;
    private String zipCode;
    private String city;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /** The profile as the edit-profile form reads it (UserProfile). */
    public boolean isVerified() {
        return isAdultVerified();
    }

    public boolean isMember() {
        return isTheOneMember();
    }

    public String getName() {
        return displayName;
    }

    public String getBirthDateText() {
        return birthday;
    }

    /** 1 when the user takes the newsletter. */
    public int getAgreedValue() {
        return newsLetter;
    }

    /** The folder under the app data folder that holds this user's downloaded books: the user id. */
    public String getUserDir() {
        // A null userId gives a null folder name here.
        return getUserId();
    }

    /** The folder under the storage root that holds this user's book files. */
    public String getUserFolder() {
        return username;
    }

    public String getFolderName() {
        return getUserFolder();
    }

    public String getAppCode() {
        return getUserFolder();
    }

    /** The per-user salt of the screenshot permission code (Book2.createAllowCaptureCode). */
    public String getSaltKey() {
        return userId + username;
    }

    /** The EPUB reader's name for the salt of the screenshot permission code (getSaltKey). */
    public String getCaptureCode() {
        return getSaltKey();
    }

    /**
     * getSerialNumber returns the same salt as getSaltKey and getCaptureCode.
     */
    public String getSerialNumber() {
        return getSaltKey();
    }

    /**
     * This returns the array held here, so a caller that writes into it changes this user's copy.
     */
    public byte[] getTimeStamp() {
        return timeStamp;
    }

    public byte[] getTimeDiff() {
        return timeDiff;
    }

    /**
     * The two arrays are always replaced together, so a pair from different checks is never mixed.
     */
    public void setTimeStampData(byte[] timeStamp, byte[] timeDiff) {
        this.timeStamp = timeStamp;
        this.timeDiff = timeDiff;
    }

    public void resetTimeCheck() {
        // After the reset, both getters return null until setTimeStampData runs again.
        this.timeStamp = null;
        this.timeDiff = null;
    }
}
