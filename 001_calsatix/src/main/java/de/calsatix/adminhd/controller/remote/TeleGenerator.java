package de.calsatix.adminhd.controller.remote;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.controller.remote.schedulables.config.parameters.ParamQueryLogItem;
import de.calsatix.adminhd.model.ConfigDescription;
import de.calsatix.adminhd.model.ID;
import de.calsatix.adminhd.model.IDHandler;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.core.CommonCoreHandler;
import de.calsatix.adminhd.model.device.CompactIODeviceHandler;
import de.calsatix.adminhd.model.device.DSPDeviceHandler;
import de.calsatix.adminhd.model.device.DallisDeviceHandler;
import de.calsatix.adminhd.model.device.LocalIODeviceHandler;
import de.calsatix.adminhd.model.device.PowercoreDeviceHandler;
import de.calsatix.adminhd.model.device.RavennaVirtualDeviceHandler;
import de.calsatix.adminhd.model.module.CommonModuleHandler;
import de.calsatix.adminhd.model.signal.CommonSignalHandler;
import de.calsatix.adminhd.model.superdevice.CommonSuperdeviceHandler;
import de.calsatix.mcxjavalib.HLSDHandler;
import de.calsatix.mcxjavalib.M;
import de.calsatix.mcxjavalib.TeleHandler;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * Diese Klasse stellt alle Methoden zum GUI-Hardware-SuperModel abgleiten und die Parameter-Transaktion mit der Hardware
 * zur Verfügung.
 */
public final class TeleGenerator {
    private final SuperModel _superModel;

    /**
     * Konstruktor.
     * 
     * @param superModel
     *            Das SuperModel.
     */
    public TeleGenerator(SuperModel superModel) {
        _superModel = superModel;
    }

    /**
     * Stream-Open für Parameterabgleich mit der Hardware.
     */
    byte[] makeStreamOpenTele() {

        // Levels 0 through 6 inclusive are scanned; empty or null M-Nr cells are skipped, so ms
        // holds only parsed hex values.
        int startLevel = 0;
        int endLevel = 6;
        ArrayList<Integer> ms = new ArrayList<Integer>();
        for (int level = startLevel; level < endLevel + 1; level++) {
            int rowCount = ConfigDescription.getHWRowCount(level);
            for (int i = 0; i < rowCount; i++) {
                String m_nr = ConfigDescription.getHWFieldValue(level, i, "M-Nr");
                if (m_nr != null) {
                    if (!m_nr.equals("")) {
                        int m = LittleHelpers.convertFromHexString(m_nr);
                        ms.add(Integer.valueOf(m));
                    }
                }
            }
        }

        // Must equal the number of fixed entries written below (indices 0..34); changing one
        // without the other shifts or overwrites the table.
        int otherMCounter = 35;
        int[] m = new int[ms.size() + 16 + otherMCounter + 1];

        // feste M-Nummern vor den Mapping-Tabellen und den Parameter-M-Nummern
        m[0] = 0x00020003;
        m[1] = 0x000100B6;
        m[2] = 0x60310001;
        m[3] = 0x60010002;
        m[4] = 0x60010004;
        m[5] = 0x60010001;
        m[6] = 0x60010000;
        m[7] = 0x0002005A;
        m[8] = 0x0002005B;
        m[9] = 0x00010034;

        m[10] = 0x60100010;
        m[11] = 0x6011000D;
        m[12] = 0x6011000E;

        m[13] = 0x00010061;
        m[14] = 0x00020065;
        m[15] = 0x00010071;
        m[16] = 0x00010064;
        m[17] = 0x00020061;
        m[18] = 0x00020060;

        m[19] = 0x60480002;
        m[20] = 0x60480003;
        m[21] = 0xA0060002;
        m[22] = 0xA0040000;
        m[23] = 0xA0060000;
        m[24] = 0xA0050000;

        // These values repeat m[3] and m[4]; the list may therefore contain duplicates.
        m[25] = 0x60010002;
        m[26] = 0x60010004;
        m[27] = 0x60100001;

        m[28] = 0x60490002;
        m[29] = 0x60490003;
        m[30] = 0x60320004;
        m[31] = 0x60190001;
        m[32] = 0x60300042;
        m[33] = 0x60300043;
        m[34] = 0x60100007;

        // These writes land at 35.. and are then overwritten by the mapping-table loop for the
        // first 16 slots; the loop at 119 writes the final positions, so only the later loop
        // determines the result.
        for (int i = 0; i < ms.size(); i++) {
            m[i + otherMCounter] = ms.get(i).intValue();
        }

        // Table numbers run 1..16, not 0..15, when deriving the mapping-table M.
        for (int i = 0; i < 16; i++) {
            int realTableNr = i + 1;
            m[i + otherMCounter] = CommonSignalHandler.createMappingTableM(realTableNr);
        }

        for (int i = 0; i < ms.size(); i++) {
            m[i + otherMCounter + 16] = ms.get(i).intValue();
        }

        // The last slot is the list terminator and stays outside the index range of the configured
        // Ms.
        m[m.length - 1] = 0xFFFFFFFF;

        return TeleHandler.makeTele(0x00020031, 0x0000, (byte) 1, m);
    }

    /**
     * Tele: Verbinden.
     * 
     * @param sourceHLSD
     *            Die HLSD der Quelle.
     * @param targetHLSD
     *            Die HLSD des Ziels.
     * @return Die Tele-Daten.
     */
    public byte[] makeTeleConnect(int sourceHLSD, int targetHLSD) {
        return TeleHandler.makeTele(0x60310001, targetHLSD, (byte) 1, sourceHLSD);
    }

    /**
     * Tele: alle HLSD-Nummern abfragen.
     * 
     * @return Die Tele-Daten.
     */
    public byte[] makeTeleQueryAllHLSDs() {
        byte valid1Byte = 2;
        short count = 6;
        return TeleHandler.makeTele(0x60010001, 0x0000, (byte) 3, valid1Byte, count, new byte[0]);
    }

    /**
     * Tele: alle Matrix-Inhalte abfragen.
     * 
     * @return Die Tele-Daten.
     */
    public byte[] makeTeleQueryMappingTable(int realTableNr) {

        int m = CommonSignalHandler.createMappingTableM(realTableNr);
        byte valid1Byte = 2;
        short count = 6;
        return TeleHandler.makeTele(m, 0x0000, (byte) 3, valid1Byte, count, new byte[0]);
    }

    /**
     * Tele: Tabelle entleeren.
     * 
     * @param hlsdInt
     *            Int
     * @return Die Tele-Daten.
     */
    public byte[] makeTeleMappingTableDelete(int tableNr, int hlsdInt) {

        // The delete M is the table's create M plus one.
        int m_delete = CommonSignalHandler.createMappingTableM(tableNr) + 1;
        return TeleHandler.makeTele(m_delete, hlsdInt, (byte) 1);
    }

    /**
     * Tele: Quell-Ziel in Tabelle anlegen.
     * 
     * @return Die Tele-Daten.
     */
    public byte[] makeTeleMappingTableCreate(int tableNr, int hlsd, int adr) {

        int m_create = CommonSignalHandler.createMappingTableM(tableNr);
        return TeleHandler.makeTele(m_create, hlsd, (byte) 1, adr);
    }

    /**
     * Erstellt die Telegramme, um einen Core in der Hardware anzulegen.
     * 
     * @param teles
     *            Die Teleliste.
     * @param coreID
     *            Die ID des Cores.
     */
    public void makeTeleHWCore(ArrayList<byte[]> teles, ID coreID) {

        final byte[] tele = makeTeleHWCore(coreID);

        teles.add(tele);
    }

    /**
     * Tele: HLSD löschen.
     * 
     * @return die Tele-Daten.
     */
    public byte[] makeTeleHLSDDelete(int hlsd_byte) {

        // beim HLSD-M das gesamte byte array dann eben löschen
        return TeleHandler.makeTele(0x60010001, hlsd_byte, (byte) 1, -1);
    }

    /**
     * 
     * Erstellt das Telegramm, um eine Location-Redundanz-Verbindung in der Hardware anzulegen.
     * 
     * @param primaryPortID
     *            Die ID des Primär-Ports.
     * @param secondaryPortID
     *            Die ID des Sekundär-Ports.
     */
    public byte[] makeTeleHWPortRedundancyPartner(ID primaryPortID, ID secondaryPortID) {

        int primaryPortGDA = _superModel.getIDHandler().convert2GDA(primaryPortID);

        int secondaryPortGDA = _superModel.getIDHandler().convert2GDA(secondaryPortID);

        return TeleHandler.makeTele(0x60490002, primaryPortGDA, (byte) 1, secondaryPortGDA);
    }

    /**
     * 
     * Erstellt das Telegramm, um einen Port als Reltdaunt in der Hardware anzulegen.
     * 
     * @param secondaryPortID
     *            Die ID des Sekundär-Ports.
     */
    public byte[] makeTeleHWRedundantPort(ID secondaryPortID) {

        int secondaryPortGDA = _superModel.getIDHandler().convert2GDA(secondaryPortID);

        return TeleHandler.makeTele(0x60100001, secondaryPortGDA, (byte) 1, 0x030E);
    }

    /**
     * Erstellt das Telegramm, um einen Core in der Hardware anzulegen.
     */
    private byte[] makeTeleHWCore(ID coreID) {

        String coreKey = _superModel.getCoreHandler().readKey();
        int deviceTypeNr = CommonCoreHandler.getCoreDataByKey(coreKey).getSystemDeviceNr();

        int gda = _superModel.getIDHandler().convert2GDA(coreID);

        return TeleHandler.makeTele(0x60100001, gda, (byte) 1, deviceTypeNr);
    }

    /**
     * Erstellt die Telegramme, um ein Modul in der Hardware anzulegen.
     * 
     * @param teles
     *            Die Teleliste.
     * @param moduleID
     *            Die ID des Moduls.
     */
    public void makeTeleHWModule(ArrayList<byte[]> teles, ID moduleID) {

        final byte[] tele = makeTeleHWModule(moduleID);

        teles.add(tele);
    }

    /**
     * Erstellt das Telegramm, um ein Modul in der Hardware anzulegen.
     */
    private byte[] makeTeleHWModule(ID moduleID) {

        String moduleType = _superModel.getModuleHandler().readType(moduleID);
        int systemDeviceTypeNr = CommonModuleHandler.getModuleDataByKey(moduleType).getSystemDeviceNr();

        int gda = _superModel.getIDHandler().convert2GDA(moduleID);

        return TeleHandler.makeTele(0x60100001, gda, (byte) 1, systemDeviceTypeNr);
    }

    /**
     * Erstellt die Telegramme, um einen Port an der Hardwaret anzulegen.
     * 
     * @param teles
     *            Die Teleliste.
     * @param portID
     *            Die ID des Ports.
     */
    public void makeTeleHWPort(ArrayList<byte[]> teles, ID portID) {

        final byte[] tele = makeTeleHWPort(portID);

        teles.add(tele);
    }

    /**
     * Erstellt die Telegramme, um einen Port an der Hardwaret anzulegen.
     */
    private byte[] makeTeleHWPort(ID portID) {

        ID superdeviceID = CommonSuperdeviceHandler.createAudioID(portID);
        String superdeviceKey = _superModel.getSuperdeviceHandler().readKey(superdeviceID);

        int deviceTypeNr = CommonSuperdeviceHandler.getSuperdeviceDataByKey(superdeviceKey).getSystemDeviceNr();
        // The superdevice's base number may be adjusted per port before sending.
        deviceTypeNr = _superModel.getSuperdeviceHandler().adaptSystemDeviceNr(portID, superdeviceID, deviceTypeNr);

        int gda = _superModel.getIDHandler().convert2GDA(portID);

        return TeleHandler.makeTele(0x60100001, gda, (byte) 1, deviceTypeNr);
    }

    /**
     * Erstellt die Telegramme, um ein DSP-Device in der Hardware anzulegen.
     * 
     * @param teles
     *            Die Teleliste.
     * @param dspDeviceID
     *            Die ID des DSP-Device.
     */
    public void makeTeleHWDeviceDSP(ArrayList<byte[]> teles, ID dspDeviceID) {

        final byte[] tele = makeTeleHWDeviceDSP(dspDeviceID);

        teles.add(tele);
    }

    /**
     * Erstellt das Telegramm, um ein DSP-Device in der Hardware anzulegen.
     */
    private byte[] makeTeleHWDeviceDSP(ID dspDeviceID) {

        String dspDeviceKey = _superModel.getDspDeviceHandler().readKey(dspDeviceID);

        int systemDeviceNr = DSPDeviceHandler.getDSPDeviceDataByKey(dspDeviceKey).getSystemDeviceNr();

        int gda = _superModel.getIDHandler().convert2GDA(dspDeviceID);

        return TeleHandler.makeTele(0x60100001, gda, (byte) 1, systemDeviceNr);
    }

    /**
     * Erstellt die Telegramme, um ein Dallis-Superdevice in der Hardware anzulegen.
     * 
     * @param teles
     *            Die Teleliste.
     * @param superdeviceID
     *            Die ID des Superdevices.
     */
    void makeTeleHWSuperdeviceDallis(ArrayList<byte[]> teles, ID superdeviceID) {

        final byte[] tele = makeTeleHWSuperdeviceDallis(superdeviceID);

        teles.add(tele);
    }

    /**
     * Erstellt das Telegramm, um ein Dallis-Superdevice in der Hardware anzulegen.
     */
    private byte[] makeTeleHWSuperdeviceDallis(ID superdeviceID) {

        String masterBoardType = _superModel.getDallisSuperdeviceHandler().readMasterboardType(superdeviceID);

        int systemDeviceNr = DallisDeviceHandler.getDeviceDataByKey(masterBoardType).getSystemDeviceNr();

        // The masterboard is addressed as child 20 of the superdevice, not the superdevice itself.
        ID masterID = IDHandler.createNewChildID(superdeviceID, 20);
        int gda = _superModel.getIDHandler().convert2GDA(masterID);

        return TeleHandler.makeTele(0x60100001, gda, (byte) 1, systemDeviceNr);
    }

    /**
     * Erstellt die Telegramme, um ein Dallis-Device in der Hardware anzulegen.
     * 
     * @param teles
     *            Die Teleliste.
     * @param deviceID
     *            Die ID des Devices.
     */
    public void makeTeleHWDeviceDallis(ArrayList<byte[]> teles, ID deviceID) {

        final byte[] tele = makeTeleHWDeviceDallis(deviceID);

        teles.add(tele);
    }

    /**
     * Erstellt das Telegramm, um ein Dallis-Device in der Hardware anzulegen.
     */
    private byte[] makeTeleHWDeviceDallis(ID deviceID) {

        String dallisDeviceType = _superModel.getDallisDeviceHandler().readType(deviceID);

        int systemDeviceNr = DallisDeviceHandler.getDeviceDataByKey(dallisDeviceType).getSystemDeviceNr();

        int gda = _superModel.getIDHandler().convert2GDA(deviceID);

        return TeleHandler.makeTele(0x60100001, gda, (byte) 1, systemDeviceNr);
    }

    /**
     * Erstellt die Telegramme, um ein Local IO-Device in der Hardware anzulegen.
     * 
     * @param teles
     *            Die Teleliste.
     * @param deviceID
     *            Die ID des Devices.
     */
    public void makeTeleHWDeviceLocalIO(ArrayList<byte[]> teles, ID deviceID) {
        final byte[] tele = makeTeleHWDeviceLocalIO(deviceID);
        teles.add(tele);
    }

    /**
     * Erstellt die Telegramme, um ein Compact IO-Device in der Hardware anzulegen.
     * 
     * @param teles
     *            Die Teleliste.
     * @param deviceID
     *            Die ID des Devices.
     */
    public void makeTeleHWDeviceCompactIO(ArrayList<byte[]> teles, ID deviceID) {
        final byte[] tele = makeTeleHWDeviceCompactIO(deviceID);
        teles.add(tele);
    }

    /**
     * Erstellt die Telegramme, um ein Powercore-Device in der Hardware anzulegen.
     * 
     * @param teles
     *            Die Teleliste.
     * @param deviceID
     *            Die ID des Devices.
     */
    public void makeTeleHWDevicePowercore(ArrayList<byte[]> teles, ID deviceID) {
        final byte[] tele = makeTeleHWDevicePowercore(deviceID);
        teles.add(tele);
    }

    /**
     * Erstellt das Telegramm, um ein Local IO-Device in der Hardware anzulegen.
     */
    private byte[] makeTeleHWDeviceLocalIO(ID deviceID) {

        // The type is read through the Dallis device handler, then looked up in the Local IO
        // table.
        String localIODeviceType = _superModel.getDallisDeviceHandler().readType(deviceID);

        int systemDeviceNr = LocalIODeviceHandler.getDeviceDataByKey(localIODeviceType).getSystemDeviceNr();

        int gda = _superModel.getIDHandler().convert2GDA(deviceID);

        return TeleHandler.makeTele(0x60100001, gda, (byte) 1, systemDeviceNr);
    }

    /**
     * Erstellt das Telegramm, um ein Compact IO-Device in der Hardware anzulegen.
     */
    private byte[] makeTeleHWDeviceCompactIO(ID deviceID) {

        String compactIODeviceType = _superModel.getDallisDeviceHandler().readType(deviceID);

        int systemDeviceNr = CompactIODeviceHandler.getDeviceDataByKey(compactIODeviceType).getSystemDeviceNr();

        int gda = _superModel.getIDHandler().convert2GDA(deviceID);

        return TeleHandler.makeTele(0x60100001, gda, (byte) 1, systemDeviceNr);
    }

    /**
     * Erstellt das Telegramm, um ein Powercore-Device in der Hardware anzulegen.
     */
    private byte[] makeTeleHWDevicePowercore(ID deviceID) {

        String powercoreDeviceType = _superModel.getDallisDeviceHandler().readType(deviceID);

        int systemDeviceNr = PowercoreDeviceHandler.getDeviceDataByKey(powercoreDeviceType).getSystemDeviceNr();

        int gda = _superModel.getIDHandler().convert2GDA(deviceID);

        return TeleHandler.makeTele(0x60100001, gda, (byte) 1, systemDeviceNr);
    }

    /**
     * Erstellt die Telegramme, um ein Ravenna-Device in der Hardware anzulegen.
     * 
     * @param teles
     *            Die Teleliste.
     * @param deviceID
     *            Die ID des Devices.
     */
    public void makeTeleHWDeviceRavennaVirtual(ArrayList<byte[]> teles, ID deviceID) {

        final byte[] tele = makeTeleHWDeviceRavennaVirtual(deviceID);

        teles.add(tele);
    }

    /**
     * Erstellt das Telegramm, um ein Ravenna-Device in der Hardware anzulegen.
     */
    private byte[] makeTeleHWDeviceRavennaVirtual(ID deviceID) {

        String compactIODeviceType = _superModel.getDallisDeviceHandler().readType(deviceID);

        int systemDeviceNr = RavennaVirtualDeviceHandler.getDeviceDataByKey(compactIODeviceType).getSystemDeviceNr();

        int gda = _superModel.getIDHandler().convert2GDA(deviceID);

        return TeleHandler.makeTele(0x60100001, gda, (byte) 1, systemDeviceNr);
    }

    /**
     * Erstellt die Telegramme, um die Parameter in die Hardware zu übertragen.
     * 
     * @param teles
     *            Die Teleliste.
     */
    public boolean makeTeleParameterSend(ArrayList<byte[]> teles, ID hwID) {
        // Returns true if at least one field produced a telegram; a later field without a telegram
        // does not reset it.
        boolean change = false;
        String[] fieldnames = _superModel.getFieldnamesWithM(hwID);
        for (String fieldname : fieldnames) {
            String value = _superModel.readFieldData(hwID, fieldname);
            boolean actualchange = makeTeleParameterSend(teles, hwID, fieldname, value, true);
            if (actualchange) {
                change = actualchange;
            }
        }
        return change;
    }

    public boolean makeTeleParameterSend(ArrayList<byte[]> teles, ID hwID, String fieldname, int value) {
        return makeTeleParameterSend(teles, hwID, fieldname, String.valueOf(value), true);
    }

    public boolean makeTeleParameterSend(ArrayList<byte[]> teles, ID hwID, String fieldname, String value) {
        return makeTeleParameterSend(teles, hwID, fieldname, value, true);
    }

    private boolean makeTeleParameterSend(ArrayList<byte[]> teles, ID hwID, String fieldname, String value,
            boolean check4send) {

        boolean change = false;

        int idLevel = IDHandler.getLevel(hwID);

        boolean send = LittleHelpers.convertStringToBoolean(ConfigDescription.getHWFieldValueByKey(idLevel, "Name",
                fieldname, "Send"));
        // Fields not marked Send are skipped; check4send is always true from the public overloads.
        if (check4send && !send) {
            return change;
        }

        String m_nr = ConfigDescription.getHWFieldValueByKey(idLevel, "Name", fieldname, "M-Nr");
        String m_format = ConfigDescription.getHWFieldValueByKey(idLevel, "Name", fieldname, "M-Format");
        String m_length = ConfigDescription.getHWFieldValueByKey(idLevel, "Name", fieldname, "M-Length");
        String m_special = ConfigDescription.getHWFieldValueByKey(idLevel, "Name", fieldname, "M-Special");

        // M-Nr and M-Format must both be non-empty; the other lookups are assumed non-null here
        // and below.
        if (!m_nr.equals("") && !m_format.equals("")) {
            if (LittleHelpers.convertStringToBoolean(m_special)) {
                value = _superModel.calcParameterSpecial(hwID, fieldname, value);
            }

            String m_level = ConfigDescription.getHWFieldValueByKey(idLevel, "Name", fieldname, "M-Level");

            ID newID = hwID;
            // For M-Level Left an even signal number addresses the odd partner, e.g. signal 4 is
            // sent via signal 3.
            if (m_level.equals("Left")) { // bei Left und ID gerade ist es der
                                          // rechte Kanal
                int signalLogNumber = IDHandler.getIDSignalNr(hwID);
                if (signalLogNumber % 2 == 0) {
                    newID = IDHandler.createNewID(hwID, 6, signalLogNumber - 1);
                }
            }

            int gda;
            // System-level parameters always use GDA 0 instead of the element's own address.
            if (m_level.equals("System")) {
                gda = 0x0000;
            }
            else {
                gda = _superModel.getIDHandler().convert2GDA(newID);
            }

            int m = LittleHelpers.convertFromHexString(m_nr);

            if (m_format.equals("Int")) {

                // M-Length selects the value width: 8 and 16 bit narrow by cast, so 300 as 8 bit
                // sends 44. Other lengths send nothing and leave change false.
                if (Integer.parseInt(m_length) == 8) {
                    byte sendValue = (byte) Integer.parseInt(value);
                    // HLSD-type Ms are addressed by the signal's HLSD instead of by GDA.
                    if (M.isMaHLSDType(m)) {
                        String hlsd_String = _superModel.getSignalHandler().readHLSD(newID);
                        int hlsd_byte = HLSDHandler.convertFormattedHLSDStr2Int(hlsd_String);
                        teles.add(TeleHandler.makeTele(m, hlsd_byte, (byte) 1, sendValue));
                    }
                    else {
                        teles.add(TeleHandler.makeTele(m, gda, (byte) 1, sendValue));
                    }
                    change = true;
                }
                else if (Integer.parseInt(m_length) == 16) {
                    short sendValue = (short) Integer.parseInt(value);
                    if (M.isMaHLSDType(m)) {
                        String hlsd_String = _superModel.getSignalHandler().readHLSD(newID);
                        int hlsd_byte = HLSDHandler.convertFormattedHLSDStr2Int(hlsd_String);
                        teles.add(TeleHandler.makeTele(m, hlsd_byte, (byte) 1, sendValue));
                    }
                    else {
                        teles.add(TeleHandler.makeTele(m, gda, (byte) 1, sendValue));
                    }
                    change = true;
                }
                else if (Integer.parseInt(m_length) == 32) {
                    int sendValue = Integer.parseInt(value);
                    if (M.isMaHLSDType(m)) {
                        String hlsd_String = _superModel.getSignalHandler().readHLSD(newID);
                        int hlsd_byte = HLSDHandler.convertFormattedHLSDStr2Int(hlsd_String);
                        teles.add(TeleHandler.makeTele(m, hlsd_byte, (byte) 1, sendValue));
                    }
                    else {
                        teles.add(TeleHandler.makeTele(m, gda, (byte) 1, sendValue));
                    }
                    change = true;
                }
            }
            else if (m_format.equals("Gda")) {

                int sendValue;
                // An empty reference is sent as 0xFFFFFFFF; otherwise the text is parsed as an ID
                // and converted to its GDA.
                if (value.equals("")) {
                    sendValue = 0xFFFFFFFF;
                }
                else {
                    ID sendID = IDHandler.convertText2ID(value);
                    sendValue = _superModel.getIDHandler().convert2GDA(sendID);
                }
                teles.add(TeleHandler.makeTele(m, gda, (byte) 1, sendValue));
                change = true;
            }
            else if (m_format.equals("IP")) {

                // IP values are sent without setting change, so they alone never make the method
                // return true.
                int sendValue = Integer.parseInt(value);
                teles.add(TeleHandler.makeTele(m, gda, (byte) 1, sendValue));
            }
            else if (m_format.equals("String")) { // String! Dann übergebene Anzahl der Bytes bereithalten:
                // The string is padded with spaces up to M-Length before encoding.
                int strLen = Integer.parseInt(m_length);
                byte[] sendBytes = prepareText2Send(value, strLen);
                if (M.isMaHLSDType(m)) {
                    String hlsd_String = _superModel.getSignalHandler().readHLSD(newID);
                    int hlsd_byte = HLSDHandler.convertFormattedHLSDStr2Int(hlsd_String);
                    teles.add(TeleHandler.makeTele(m, hlsd_byte, (byte) 1, sendBytes));
                }
                else {
                    teles.add(TeleHandler.makeTele(m, gda, (byte) 1, sendBytes));
                }
                change = true;
            }
        }
        return change;
    }

    private byte[] prepareText2Send(String sendValue, int length) {
        return prepareText2Send(sendValue, length, 0x20);
    }

    private byte[] prepareText2Send(String sendValue, int length, int charnum) {
        // Padding only applies to positive lengths; longer strings are not truncated, so the byte
        // count can exceed length.
        if (length > 0) {
            if (sendValue.length() < length) {
                sendValue = LittleHelpers.fillUpString(sendValue, length, (char) charnum);
            }
        }

        byte[] sendBytes = new byte[length];
        try {
            // The encoded bytes replace the preallocated array, whose size therefore only matters
            // if encoding fails.
            sendBytes = sendValue.getBytes("ISO-8859-15");
        }
        catch (UnsupportedEncodingException e) {
            // make no change
        }

        return sendBytes;
    }

    /**
     * Erstellt die Telegramme, um die Parameter aus der Hardware abzufragen.
     * 
     * @param teles
     *            Die Teleliste.
     */
    public int makeTeleParameterQuery(ArrayList<byte[]> teles, ArrayList<ParamQueryLogItem> log, ID hwID) {

        int parameterCount = 0;
        String[] fieldnames = _superModel.getFieldnamesWithM(hwID);
        for (String fieldname : fieldnames) {
            // Returns the number of query telegrams added, one at most per field.
            parameterCount += makeTeleParameterQuery(teles, log, hwID, fieldname, true);
        }
        return parameterCount;
    }

    private int makeTeleParameterQuery(ArrayList<byte[]> teles, ArrayList<ParamQueryLogItem> log, ID hwID,
            String fieldname, boolean check4Query) {

        int idLevel = IDHandler.getLevel(hwID);

        boolean query = LittleHelpers.convertStringToBoolean(ConfigDescription.getHWFieldValueByKey(idLevel, "Name",
                fieldname, "Query"));
        if (check4Query && !query) {
            return 0;
        }

        String m_nr = ConfigDescription.getHWFieldValueByKey(idLevel, "Name", fieldname, "M-Nr");
        int parameterCount = 0;
        // The hlsd field itself is never queried.
        if (!m_nr.equals("") && !fieldname.equals("hlsd")) {
            String m_level = ConfigDescription.getHWFieldValueByKey(idLevel, "Name", fieldname, "M-Level");

            ID newID = hwID;
            if (m_level.equals("Left")) { // bei Left und ID gerade ist es der
                                          // rechte Kanal
                int signalLogNumber = IDHandler.getIDSignalNr(hwID);
                if (signalLogNumber % 2 == 0) {
                    newID = IDHandler.createNewID(hwID, 6, signalLogNumber - 1);
                }
            }

            int gda;
            if (m_level.equals("System")) {
                gda = 0x0000;
            }
            else {
                gda = _superModel.getIDHandler().convert2GDA(newID);
            }

            int m = LittleHelpers.convertFromHexString(m_nr);

            int n = 0;
            boolean add = false;
            if (M.isMaHLSDType(m)) {
                String hlsd = _superModel.getSignalHandler().readHLSD(newID);
                // Only a 15-character formatted HLSD is queried; otherwise nothing is sent or
                // logged and 0 is returned.
                if (hlsd.length() == 15) {
                    int hlsd_byte = HLSDHandler.convertFormattedHLSDStr2Int(hlsd);
                    teles.add(TeleHandler.makeTele(m, hlsd_byte, (byte) 3));
                    n = hlsd_byte;
                    parameterCount = 1;
                    add = true;
                }
            }
            else {
                teles.add(TeleHandler.makeTele(m, gda, (byte) 3));
                n = gda;
                parameterCount = 1;
                add = true;
            }
            if (add) {
                // The log is optional; when given, each query records the ID, field, M and the
                // address used.
                if (log != null) {
                    log.add(new ParamQueryLogItem(newID, fieldname, m, n));
                }
            }

        }
        return parameterCount;
    }

    public byte[] makeTeleHWRemove(ID hwID) {
        int gda = _superModel.getIDHandler().convert2GDA(hwID);
        // Removal sends the same device-type M with type number 0.
        return TeleHandler.makeTele(0x60100001, gda, (byte) 1, 0x0000);
    }

}
