/*
 * Defines twelve extension descriptors, built once in the static block at class initialization and
 * added to a registry by registerAllExtensions. Ten attach repeated WarrantyEntry lists to
 * different containing messages, and these are the kind getRepeatedExtensionOrNull reads by index.
 * The other two are singular values, one int and one contract type, of the kind getExtensionOrNull
 * reads. Field numbers only have to differ within one containing type: ContractInfo carries four
 * extensions numbered 150 to 153, while each other container uses a single number.
 */
package app.core;

import java.util.List;

public final class WarrantyExtensions {

    /**
     * Singular INT32 extension on VersionInfo at field 151, with 0 passed as its default.
     */
    public static final GeneratedMessage2.Extension<VersionInfo, Integer> versionExtension;
    /**
     * Each List field below is a repeated extension with WarrantyEntry message elements; the first
     * type argument is the containing type.
     */
    public static final GeneratedMessage2.Extension<ClassKindHolder, List<WarrantyEntry>> partnerListExtension;
    public static final GeneratedMessage2.Extension<IdpInfo, List<WarrantyEntry>> idpListExtension;
    public static final GeneratedMessage2.Extension<VehicleInfo, List<WarrantyEntry>> vehicleListExtension;
    public static final GeneratedMessage2.Extension<ContractInfo, List<WarrantyEntry>> durationListExtension;
    public static final GeneratedMessage2.Extension<ContractInfo, List<WarrantyEntry>> mileageListExtension;
    public static final GeneratedMessage2.Extension<ContractInfo, List<WarrantyEntry>> insuranceListExtension;
    /**
     * The only singular message extension, attached to ContractInfo.
     */
    public static final GeneratedMessage2.Extension<ContractInfo, WarrantyEntry.Details.ContractType> contractTypeExtension;
    public static final GeneratedMessage2.Extension<IntValueMessage, List<WarrantyEntry>> packageListExtension;
    public static final GeneratedMessage2.Extension<PriceInfo, List<WarrantyEntry>> priceListExtension;
    public static final GeneratedMessage2.Extension<Item, List<WarrantyEntry>> discountListExtension;
    public static final GeneratedMessage2.Extension<RefuelStop, List<WarrantyEntry>> optionListExtension;

    static {
        // The second argument is the 0 default and the third is null here; the contract-type
        // extension below fills that third slot with its default instance.
        GeneratedMessage2.Extension<VersionInfo, Integer> newExtension = GeneratedMessage2.newSingularExtension(
                VersionInfo.getDefaultInstance(),
                Integer.valueOf(0),
                null,
                null,
                151,
                FieldTypes.Type.INT32,
                Integer.class);
        versionExtension = newExtension;

        // Every repeated descriptor passes the containing default instance, the WarrantyEntry
        // default instance, null, a field number, MESSAGE, false and the element class; only the
        // containing type and number vary.
        GeneratedMessage2.Extension<ClassKindHolder, List<WarrantyEntry>> newRepeatedExtension = GeneratedMessage2.newRepeatedExtension(
                ClassKindHolder.getDefaultInstance(),
                WarrantyEntry.getDefaultInstance(),
                null,
                150,
                FieldTypes.Type.MESSAGE,
                false,
                WarrantyEntry.class);
        partnerListExtension = newRepeatedExtension;

        GeneratedMessage2.Extension<IdpInfo, List<WarrantyEntry>> newRepeatedExtension2 = GeneratedMessage2.newRepeatedExtension(
                IdpInfo.getDefaultInstance(),
                WarrantyEntry.getDefaultInstance(),
                null,
                150,
                FieldTypes.Type.MESSAGE,
                false,
                WarrantyEntry.class);
        idpListExtension = newRepeatedExtension2;

        GeneratedMessage2.Extension<VehicleInfo, List<WarrantyEntry>> newRepeatedExtension3 = GeneratedMessage2.newRepeatedExtension(
                VehicleInfo.getDefaultInstance(),
                WarrantyEntry.getDefaultInstance(),
                null,
                150,
                FieldTypes.Type.MESSAGE,
                false,
                WarrantyEntry.class);
        vehicleListExtension = newRepeatedExtension3;

        // ContractInfo uses 150 here, 151 for the contract type, 152 for mileage and 153 for
        // insurance, so its four extensions never share a number.
        GeneratedMessage2.Extension<ContractInfo, List<WarrantyEntry>> newRepeatedExtension4 = GeneratedMessage2.newRepeatedExtension(
                ContractInfo.getDefaultInstance(),
                WarrantyEntry.getDefaultInstance(),
                null,
                150,
                FieldTypes.Type.MESSAGE,
                false,
                WarrantyEntry.class);
        durationListExtension = newRepeatedExtension4;

        GeneratedMessage2.Extension<ContractInfo, List<WarrantyEntry>> newRepeatedExtension5 = GeneratedMessage2.newRepeatedExtension(
                ContractInfo.getDefaultInstance(),
                WarrantyEntry.getDefaultInstance(),
                null,
                152,
                FieldTypes.Type.MESSAGE,
                false,
                WarrantyEntry.class);
        mileageListExtension = newRepeatedExtension5;

        GeneratedMessage2.Extension<ContractInfo, List<WarrantyEntry>> newRepeatedExtension6 = GeneratedMessage2.newRepeatedExtension(
                ContractInfo.getDefaultInstance(),
                WarrantyEntry.getDefaultInstance(),
                null,
                153,
                FieldTypes.Type.MESSAGE,
                false,
                WarrantyEntry.class);
        insuranceListExtension = newRepeatedExtension6;

        // The contract-type default instance appears twice, as the default value and in the
        // message slot, with MESSAGE as the type and 151 as the number.
        GeneratedMessage2.Extension<ContractInfo, WarrantyEntry.Details.ContractType> newSingularExtension = GeneratedMessage2.newSingularExtension(
                ContractInfo.getDefaultInstance(),
                WarrantyEntry.Details.ContractType.getDefaultInstance(),
                WarrantyEntry.Details.ContractType.getDefaultInstance(),
                null,
                151,
                FieldTypes.Type.MESSAGE,
                WarrantyEntry.Details.ContractType.class);
        contractTypeExtension = newSingularExtension;

        GeneratedMessage2.Extension<IntValueMessage, List<WarrantyEntry>> newRepeatedExtension7 = GeneratedMessage2.newRepeatedExtension(
                IntValueMessage.getDefaultInstance(),
                WarrantyEntry.getDefaultInstance(),
                null,
                150,
                FieldTypes.Type.MESSAGE,
                false,
                WarrantyEntry.class);
        packageListExtension = newRepeatedExtension7;

        GeneratedMessage2.Extension<PriceInfo, List<WarrantyEntry>> newRepeatedExtension8 = GeneratedMessage2.newRepeatedExtension(
                PriceInfo.getDefaultInstance(),
                WarrantyEntry.getDefaultInstance(),
                null,
                150,
                FieldTypes.Type.MESSAGE,
                false,
                WarrantyEntry.class);
        priceListExtension = newRepeatedExtension8;

        GeneratedMessage2.Extension<Item, List<WarrantyEntry>> newRepeatedExtension9 = GeneratedMessage2.newRepeatedExtension(
                Item.getDefaultInstance(),
                WarrantyEntry.getDefaultInstance(),
                null,
                150,
                FieldTypes.Type.MESSAGE,
                false,
                WarrantyEntry.class);
        discountListExtension = newRepeatedExtension9;

        GeneratedMessage2.Extension<RefuelStop, List<WarrantyEntry>> newRepeatedExtension10 = GeneratedMessage2.newRepeatedExtension(
                RefuelStop.getDefaultInstance(),
                WarrantyEntry.getDefaultInstance(),
                null,
                150,
                FieldTypes.Type.MESSAGE,
                false,
                WarrantyEntry.class);
        optionListExtension = newRepeatedExtension10;
    }

    /**
     * Calling this static method initializes the class first, so the static block has set every
     * descriptor before all twelve are added in declaration order.
     */
    public static void registerAllExtensions(ExtensionRegistryLite2 extensionRegistry) {
        extensionRegistry.add(versionExtension);
        extensionRegistry.add(partnerListExtension);
        extensionRegistry.add(idpListExtension);
        extensionRegistry.add(vehicleListExtension);
        extensionRegistry.add(durationListExtension);
        extensionRegistry.add(mileageListExtension);
        extensionRegistry.add(insuranceListExtension);
        extensionRegistry.add(contractTypeExtension);
        extensionRegistry.add(packageListExtension);
        extensionRegistry.add(priceListExtension);
        extensionRegistry.add(discountListExtension);
        extensionRegistry.add(optionListExtension);
    }
}
